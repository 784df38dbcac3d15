/*
 * Each test gets a freshly started server with the default settings files, an empty in-memory
 * database and Steve joined, then feeds it console lines and asserts on the printed text; the
 * helpers clear the captured output before each batch, so an assertion sees only that batch.
 * Together the tests cover opening the vault menu by every alias, creating vaults up to the
 * permitted limit, opening, filling and keeping a vault, renaming it through chat, changing its
 * icon and colour, tab completion, and refusing the console.
 */
package dev.mirator.pyxis;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Runs Pyxis as the stand-in server of stubs/ loads it, with Steve online, through the lines a user types.
class PyxisPluginTest {

    /**
     * The autoflushing print stream writes into this buffer, so output can be read right after
     * each line.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Deleting the copied files makes the start copy the bundled defaults again, since an
        // existing file is left as it is and edits from an earlier run would otherwise be loaded.
        new File("plugins/Pyxis/settings.yml").delete();
        new File("plugins/Pyxis/lang.yml").delete();
        this.server = new Server(new PrintStream(this.output, true));
        this.server.start(this.getClass().getClassLoader());
        // Every test begins with Steve online and holding no permissions.
        this.run("join Steve");
    }

    @AfterEach
    void stop() {
        // Disables the plugin and shuts the database down, so the next test can bind the same port
        // afresh.
        this.server.stop();
    }

    private String run(String... lines) {
        // Output from earlier lines is dropped first, so the result covers only these lines and
        // the tasks they scheduled.
        this.output.reset();
        Arrays.stream(lines).forEach(this.server::handle);
        return this.output.toString();
    }

    private void expect(String printed, String... lines) {
        String out = this.run(lines);
        // The whole output is the failure message, so a failing run shows what was printed
        // instead.
        assertTrue(out.contains(printed), out);
    }

    private void createVaults(int count) {
        // pyxis.vaults.2 raises the limit to two; each round opens the menu and clicks its create
        // button in slot 4, so counts above two run into the limit.
        this.run("perm Steve pyxis.vaults.2");
        for (int i = 0; i < count; i++) {
            this.run("Steve /vault", "click Steve 4");
        }
    }

    @Test
    void startCopiesSettingsAndRegistersVaultWithItsAliases() {
        assertTrue(new File("plugins/Pyxis/settings.yml").isFile() && new File("plugins/Pyxis/lang.yml").isFile());
        for (String label : new String[]{"vault", "playervault", "pv"}) {
            // Without a vault permission the limit is 1, so the menu is 9 + (1 + 8) / 9 * 9 = 18
            // slots.
            this.expect("[Steve] opens \"Vaults\" (18 slots)", "Steve /" + label);
        }
    }

    @Test
    void vaultOpensTheMenuWithTheCreateButton() {
        this.expect("slot 4: STORAGE_MINECART:0 x1 &aCreate a Vault\n      &7&m-", "Steve /vault");
    }

    @Test
    void createButtonAddsVaultsUpToTheLimit() {
        this.createVaults(2);
        String atLimit = this.run("Steve /vault", "click Steve 4", "Steve /vault");
        // Vault buttons start at slot 9, so the second vault sits in slot 10.
        assertTrue(atLimit.contains("&cYou can't create more vaults.") && atLimit.contains("slot 10: CHEST:0 x1 &fVault #2"));
        assertFalse(atLimit.contains("created") || atLimit.contains("Vault #3"));
    }

    @Test
    void vaultByNameOpensWithThePlayersCapacity() {
        this.createVaults(1);
        // pyxis.capacity.4 gives 4 × 9 = 36 slots, and the name lookup accepts "vault#1" for
        // "Vault #1"; an unknown name is answered with an error.
        this.expect("[Steve] opens \"Vault: Vault #1\" (36 slots)", "perm Steve pyxis.capacity.4", "Steve /vault vault#1");
        this.expect("[Steve] &cVault 'nope' not found.", "Steve /pv nope");
    }

    @Test
    void itemsPutIntoAVaultAreKeptAndListed() {
        this.createVaults(1);
        // Left-clicking slot 9 opens the first vault, and each put fills the next free slot.
        this.run("Steve /vault", "click Steve 9", "put Steve DIAMOND 3", "put Steve DIRT", "close Steve");
        this.expect("&7Contains:\n      &dDiamond &7x3\n      &dDirt\n", "Steve /vault");
        this.expect("slot 0: DIAMOND:0 x3\n  slot 1: DIRT:0 x1\n", "Steve /vault Vault#1");
    }

    @Test
    void menuListsNineItemsThenHowManyMore() {
        this.createVaults(1);
        this.run("Steve /vault Vault#1");
        for (int i = 0; i < 10; i++) {
            this.run("put Steve DIRT");
        }
        // With ten stacks in the vault the menu lists nine of them, then counts the tenth; an
        // eleventh raises the count to 2.
        this.expect("&dDirt\n      &7And 1 item more...", "close Steve", "Steve /vault");
        this.expect("&7And 2 items more...", "Steve /vault Vault#1", "put Steve STONE", "close Steve", "Steve /vault");
    }

    @Test
    void vaultAndItemsSurviveQuitAndRejoin() {
        this.createVaults(1);
        this.run("perm Steve pyxis.capacity.4", "Steve /vault Vault#1");
        // With 4 rows granted, 27 dirt stacks fill slots 0 to 26, so the gold goes to slot 27,
        // which exists only above the default 3 rows; it must still be there after quitting and
        // rejoining.
        for (int i = 0; i < 27; i++) {
            this.run("put Steve DIRT");
        }
        this.run("put Steve GOLD_INGOT 5", "quit Steve", "join Steve");
        this.expect("slot 27: GOLD_INGOT:0 x5", "Steve /vault Vault#1");
    }

    @Test
    void chatLineRenamesTheVault() {
        this.createVaults(1);
        // Right-clicking opens the vault's settings and slot 3 starts a rename; the chat line must
        // be taken as the new name and not shown as ordinary chat with "<Steve>".
        String out = this.run("Steve /vault", "click Steve 9 right", "click Steve 3", "chat Steve Stash");
        assertTrue(out.contains("[Steve] &eVault renamed from '&cVault #1&e' to '&aStash&e'.") && !out.contains("<Steve>"));
        this.expect("opens \"Vault: Stash\"", "Steve /vault stash");
    }

    @Test
    void renameRefusesShortLongAndUsedNamesAndCancels() {
        this.createVaults(2);
        // Names must be 3 to 16 characters long and unused; "cancel" ends the rename, so the next
        // line is ordinary chat again.
        this.run("Steve /vault", "click Steve 10 right", "click Steve 3");
        this.expect("&cMinimum name size is 3 characters.", "chat Steve ab");
        this.expect("&cMaximum name size is 16 characters.", "chat Steve abcdefghijklmnopq");
        this.expect("&cA vault with that name already exists.", "chat Steve Vault #1");
        this.expect("&7Procedure cancelled.", "chat Steve cancel");
        this.expect("<Steve> Stash", "chat Steve Stash");
    }

    @Test
    void iconIsSetFromTheCursorAndResetByShiftClick() {
        this.createVaults(1);
        // A click on slot 4 with a WOOL:14 stack on the cursor sets the icon, and a shift-click on
        // the same slot resets it to a chest.
        this.expect("[Steve] &aIcon updated.", "Steve /vault", "click Steve 9 right", "click Steve 4 swap WOOL:14");
        this.expect("slot 9: WOOL:14 x1 &fVault #1", "Steve /vault");
        this.expect("slot 9: CHEST:0 x1 &fVault #1", "click Steve 9 right", "click Steve 4 shift", "Steve /vault");
    }

    @Test
    void colourIsChangedFromTheColourMenu() {
        this.createVaults(1);
        // Slot 5 of the settings opens the colour menu; wool data 14 matches DARK_RED through
        // getDyeColor, where ordinal 4 picks DyeColor.RED, whose wool data is 14.
        this.expect("slot 4: WOOL:14 x1", "Steve /vault", "click Steve 9 right", "click Steve 5");
        this.expect("[Steve] &7Color changed from &fWhite &7to &4Dark Red&7.", "click Steve 4");
        this.expect("slot 9: CHEST:0 x1 &4Vault #1", "Steve /vault");
    }

    @Test
    void tabCompletionListsTheVaultNames() {
        this.createVaults(2);
        // The line ends in a space, so the completer is asked with one empty argument, and both
        // vault names come back without their spaces.
        this.expect("[Steve] completions: [Vault#1, Vault#2]", "tab Steve vault ");
    }

    @Test
    void consoleIsRefusedVault() {
        // A line starting with / is run by the console, which is not a Player, so the player-only
        // check refuses it before any permission check.
        this.expect("[CONSOLE] &cOnly players can use this command.", "/vault");
    }
}
