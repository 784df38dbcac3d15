/*
 * Handles the player-only vault command and its playervault and pv aliases. With no argument it
 * opens a menu: slot 4 creates a vault while the player is under their limit, and each vault gets
 * a button from slot 9 on. Left-clicking a vault button reruns the command with that vault's name.
 * Right-clicking it opens an edit menu for the vault's name, icon and colour. With an argument, it
 * finds the vault whose name, with spaces removed, matches case-insensitively and opens an
 * inventory holding its items. The menus read and change the profile's vault list and the vault
 * objects directly.
 */
package dev.mirator.pyxis.commands;

import com.google.common.collect.Lists;

import dev.mirator.pyxis.profile.Profile;
import dev.mirator.pyxis.utilities.ColorText;
import dev.mirator.pyxis.utilities.PyxisUtils;
import dev.mirator.pyxis.utilities.command.RootCommand;
import dev.mirator.pyxis.utilities.inventory.InventoryMaker;
import dev.mirator.pyxis.utilities.item.ItemMaker;
import dev.mirator.pyxis.vault.PlayerVault;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class VaultCommand extends RootCommand {

    public VaultCommand() {
        super("vault", null, "playervault", "pv");
        // Execute casts the sender to Player, so it depends on this command being flagged for
        // players only.
        this.setOnlyPlayers(true);
    }

    @Override
    public void execute(CommandSender sender, String label, String[] args) {
        Player player = (Player) sender;
        Profile profile = Profile.get(player);
        List<PlayerVault> vaults = profile.getVaults();

        if (args.length < 1) {

            // The menu's row count is the player's size divided by 9 with integer division, so a
            // size of 54 gives 6 rows.
            InventoryMaker inventoryMaker = new InventoryMaker("Vaults", PyxisUtils.getSize(player) / 9);

            inventoryMaker.setItem(4, new InventoryMaker.ClickableItem() {

                @Override
                public void onClick(InventoryClickEvent event) {
                    // The limit is checked again at click time, because the menu may have been
                    // opened before the count changed. With 2 vaults, the new one is named "Vault
                    // #3". Closing the inventory keeps the player from using a menu whose count is
                    // out of date.
                    if (vaults.size() < PyxisUtils.getMaxVaults(player)) {
                        profile.getVaults().add(new PlayerVault("Vault #" + (vaults.size() + 1)));
                        player.closeInventory();
                        player.sendMessage(ColorText.translate("&aVault successfully created."));
                    }
                }

                @Override
                public ItemStack getItemStack() {
                    List<String> strings = Lists.newArrayList();

                    strings.add("&7&m" + StringUtils.repeat("-", 40));
                    strings.add("");
                    // The lore applies the same limit check as onClick, so the text shown matches
                    // what a click would do.
                    if (vaults.size() < PyxisUtils.getMaxVaults(player)) {
                        strings.add("&eClick here to create your vault &7#" + (vaults.size() + 1) + "&7.");
                    } else {
                        strings.add("&cYou can't create more vaults.");
                    }
                    strings.add("");
                    strings.add("&7&m" + StringUtils.repeat("-", 40));

                    return new ItemMaker(Material.getMaterial(342)).setDisplayName("&aCreate a Vault").addLore(strings).create();
                }
            }, player, true);

            // Vault buttons fill slots in list order from 9, the start of the second row. The
            // counter is an AtomicInteger because a lambda cannot reassign a local int.
            AtomicInteger slot = new AtomicInteger(9);
            vaults.forEach(vault -> {
                inventoryMaker.setItem(slot.getAndIncrement(), new InventoryMaker.ClickableItem() {

                    @Override
                    public void onClick(InventoryClickEvent event) {
                        if (event.isLeftClick()) {
                            // Spaces are stripped so that the name is a single argument. For
                            // example, "Vault #1" runs "vault Vault#1", which the argument branch
                            // matches by stripping spaces the same way.
                            player.performCommand("vault " + vault.getName().replace(" ", ""));
                        } else {
                            // Any click other than a left click opens this one-row edit menu, with
                            // its buttons in slots 3, 4 and 5.
                            InventoryMaker inventoryMaker = new InventoryMaker("Editing Vault: " + vault.getName(), 1);

                            inventoryMaker.setItem(3, new InventoryMaker.ClickableItem() {

                                @Override
                                public void onClick(InventoryClickEvent event) {
                                    // The vault is recorded on the profile before the menu is
                                    // closed, so the player's next chat line can be taken as the
                                    // new name or as "cancel".
                                    profile.setEditingVault(vault);
                                    player.closeInventory();
                                    player.sendMessage(ColorText.translate("&7Please enter a new name for vault " + vault.getColor() + vault.getName() + " &7or type '&ccancel&7' to cancel procedure."));
                                }

                                @Override
                                public ItemStack getItemStack() {
                                    List<String> strings = Lists.newArrayList();

                                    strings.add("&7&m" + StringUtils.repeat("-", 40));
                                    strings.add("&7Changes the name as shown in the");
                                    strings.add("&7vaults menu.");
                                    strings.add("");
                                    strings.add("&7You can also use &f/pv <name> &7to open");
                                    strings.add("&7a vault directly.");
                                    strings.add("");
                                    strings.add("&eClick to change the name.");
                                    strings.add("&7&m" + StringUtils.repeat("-", 40));

                                    return new ItemMaker(Material.ANVIL).setDisplayName("&aChange Name").addLore(strings).create();
                                }
                            });

                            inventoryMaker.setItem(4, new InventoryMaker.ClickableItem() {

                                @Override
                                public void onClick(InventoryClickEvent event) {
                                    // A shift-click resets the icon to "CHEST:0". Dropping the
                                    // cursor item onto the button (SWAP_WITH_CURSOR) stores the
                                    // icon as material name and durability, so wool with
                                    // durability 14 becomes "WOOL:14". Any other click type
                                    // changes nothing.
                                    if (event.isShiftClick()) {
                                        vault.setIcon("CHEST:0");
                                    } else if (event.getAction() == InventoryAction.SWAP_WITH_CURSOR) {
                                        ItemStack stack = event.getCursor();
                                        vault.setIcon(stack.getType().name() + ':' + stack.getDurability());
                                        player.sendMessage(ColorText.translate("&aIcon updated."));
                                    }
                                }

                                @Override
                                public ItemStack getItemStack() {
                                    List<String> strings = Lists.newArrayList();

                                    strings.add("&7&m" + StringUtils.repeat("-", 40));
                                    strings.add("&7Changes the icon as shown in the");
                                    strings.add("&7vaults menu.");
                                    strings.add("");
                                    strings.add("&eDrag an item to set as the icon.");
                                    strings.add("&eShift-Click to reset the icon.");
                                    strings.add("&7&m" + StringUtils.repeat("-", 40));

                                    return new ItemMaker(Material.ITEM_FRAME).setDisplayName("&aChange Icon").addLore(strings).create();
                                }
                            });

                            inventoryMaker.setItem(5, new InventoryMaker.ClickableItem() {

                                @Override
                                public void onClick(InventoryClickEvent event) {
                                    // Opens a two-row colour picker, replacing the edit menu.
                                    InventoryMaker inventoryMaker = new InventoryMaker("Editing Vault: " + vault.getName(), 2);

                                    // The five formatting codes are filtered out, leaving the 16
                                    // colours plus STRIKETHROUGH. That makes 17 buttons, which fit
                                    // into the 18 slots of two rows.
                                    Arrays.stream(ChatColor.values()).filter(color -> color != ChatColor.BOLD && color != ChatColor.UNDERLINE && color != ChatColor.RESET && color != ChatColor.MAGIC && color != ChatColor.ITALIC).forEach(color -> {
                                        inventoryMaker.addItem(new InventoryMaker.ClickableItem() {

                                            @Override
                                            public void onClick(InventoryClickEvent event) {
                                                // The message is built before setColor, so it can
                                                // name both the old colour and the new one. getColor
                                                // returns a ChatColor, while setColor takes the enum
                                                // name.
                                                player.sendMessage(ColorText.translate("&7Color changed from " + vault.getColor() + WordUtils.capitalizeFully(vault.getColor().name().replace("_", " ")) + " &7to " + color + WordUtils.capitalizeFully(color.name().replace("_", " ") + "&7.")));
                                                vault.setColor(color.name());
                                                player.closeInventory();
                                            }

                                            @Override
                                            public ItemStack getItemStack() {
                                                // Each button is wool dyed with the DyeColor that
                                                // PyxisUtils maps to this chat colour.
                                                return new ItemMaker(Material.WOOL).setDyeColor(PyxisUtils.getDyeColor(color)).create();
                                            }
                                        });
                                    });

                                    player.openInventory(inventoryMaker.getCurrentPage());
                                }

                                @Override
                                public ItemStack getItemStack() {
                                    List<String> strings = Lists.newArrayList();

                                    strings.add("&7&m" + StringUtils.repeat("-", 40));
                                    strings.add("&7Changes the color as shown in the");
                                    strings.add("&7vaults menu.");
                                    strings.add("");
                                    strings.add("&7Current Color: " + vault.getColor() + WordUtils.capitalizeFully(vault.getColor().name().replace("_", " ")));
                                    strings.add("");
                                    strings.add("&7You can also use &f/pv <name> &7to open");
                                    strings.add("&7a vault directly.");
                                    strings.add("");
                                    strings.add("&eClick to change the color.");
                                    strings.add("&7&m" + StringUtils.repeat("-", 40));

                                    return new ItemMaker(Material.WOOL).setDisplayName("&aChange Color").addLore(strings).create();
                                }
                            });

                            player.openInventory(inventoryMaker.getCurrentPage());
                        }
                    }

                    @Override
                    public ItemStack getItemStack() {
                        List<String> strings = Lists.newArrayList();

                        strings.add("&7&m" + StringUtils.repeat("-", 40));
                        // Capacity comes from the player, not from the vault, so every vault
                        // button shows the same figure.
                        strings.add("&7Capacity: &f" + PyxisUtils.getCapacity(player) + " Slots");
                        strings.add(" ");
                        if (vault.getItems().isEmpty()) {
                            strings.add("&7Vault currently empty!");
                        } else {
                            strings.add("&7Contains:");
                            int i = 0;
                            int extra = 0;
                            for (ItemStack stack : vault.getItems()) {
                                // Because of the post-increment, the first 9 stacks each get a
                                // line and every later stack is only counted. With 12 stacks, 9
                                // lines are listed followed by "And 3 items more...", and a single
                                // extra stack uses the singular "item".
                                if (i++ >= 9) {
                                    extra++;
                                    continue;
                                }

                                // capitalizeFully is applied to the amount suffix as well.
                                // DIAMOND_SWORD with amount 3 becomes "Diamond Sword &7x3", and an
                                // amount of 1 adds no suffix.
                                strings.add("&d" + WordUtils.capitalizeFully(stack.getType().name().replace("_", " ") + (stack.getAmount() > 1 ? " &7x" + stack.getAmount() : "")));
                            }

                            if (extra > 0) {
                                strings.add("&7And " + extra + " item" + (extra == 1 ? "" : "s") + " more...");
                            }
                        }
                        strings.add(" ");
                        strings.add("&eLeft-Click to open " + vault.getName() + '.');
                        strings.add("&eRight-Click to edit " + vault.getName() + '.');
                        strings.add("&7&m" + StringUtils.repeat("-", 40));

                        // The stored icon string and the vault's colour and name determine how the
                        // button looks.
                        return new ItemMaker(vault.getIcon()).setDisplayName(vault.getColor() + vault.getName()).addLore(strings).create();
                    }
                });
            });

            player.openInventory(inventoryMaker.getCurrentPage());
        } else {
            // Names are compared with their spaces removed and case ignored. If two names collapse
            // to the same text, such as "My Vault" and "MyVault", the first one in the list is
            // opened.
            PlayerVault vault = profile.getVaults().stream().filter(playerVault -> playerVault.getName().replace(" ", "").equalsIgnoreCase(args[0])).findFirst().orElse(null);

            if (vault == null) {
                player.sendMessage(ColorText.translate("&cVault '" + args[0] + "' not found."));
            } else {
                // The size is the larger of the player's capacity and the stack count rounded up
                // to a multiple of 9. With 10 stacks, (10 + 8) / 9 * 9 = 18. With no stacks the
                // result is 0, so the capacity is used.
                Inventory inventory = Bukkit.createInventory(null, Math.max(PyxisUtils.getCapacity(player), (vault.getItems().size() + 8) / 9 * 9), "Vault: " + vault.getName());
                // Items go in through addItem in list order rather than into fixed slots, so they
                // fill the first free or matching slots.
                vault.getItems().forEach(inventory::addItem);
                player.openInventory(inventory);
            }
        }
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        List<String> strings = Lists.newArrayList();

        if (sender instanceof Player && args.length == 1) {
            Profile.get((Player) sender).getVaults().forEach(playerVault -> strings.add(playerVault.getName().replace(" ", "")));
        }

        return strings;
    }
}
