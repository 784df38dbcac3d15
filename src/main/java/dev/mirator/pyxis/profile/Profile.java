/*
 * Holds a player's vaults and rename state, indexed by UUID in a static map and stored as one
 * database document keyed by the UUID string. The constructor registers the profile and then loads
 * synchronously. save upserts the document built by serialize. remove only drops the map entry.
 * get returns null for players with no registered profile.
 */
package dev.mirator.pyxis.profile;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonObject;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.UpdateOptions;

import dev.mirator.pyxis.PyxisPlugin;
import dev.mirator.pyxis.utilities.document.DocumentSerializer;
import dev.mirator.pyxis.vault.PlayerVault;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.bson.Document;
import org.bukkit.OfflinePlayer;

public final class Profile implements DocumentSerializer {

    /**
     * One profile per UUID; building a second profile for the same UUID replaces the earlier map
     * entry.
     */
    private static Map<UUID, Profile> profileMap = Maps.newHashMap();

    private UUID uuid;
    @Getter private List<PlayerVault> vaults;
    private @Getter @Setter PlayerVault editingVault;

    public Profile(final UUID uuid) {
        this.uuid = uuid;
        vaults = Lists.newArrayList();
        // Registered before loading, so the entry exists even when no stored document is found.
        profileMap.put(uuid, this);
        load();
    }

    public boolean isRenaming() {
        return editingVault != null;
    }

    private void load() {
        // A missing document or missing "playerVaults" key leaves the vault list empty.
        Document document = PyxisPlugin.getInstance().getMongoManager().getCollection().find(Filters.eq("uuid", uuid.toString())).first();
        if(document != null) {
             if(document.containsKey("playerVaults")) {
                 // The BSON document goes through JSON text so Gson can build each PlayerVault
                 // directly from its fields.
                 JsonObject json = PyxisPlugin.getInstance().getGson().fromJson(document.toJson(), JsonObject.class);
                 json.getAsJsonArray("playerVaults").forEach(element -> vaults.add(PyxisPlugin.getInstance().getGson().fromJson(element.toString(), PlayerVault.class)));
             }
        }
    }

    public void save() {
        // With upsert, a new document is inserted when no uuid matches; otherwise the whole stored
        // document is replaced.
        PyxisPlugin.getInstance().getMongoManager().getCollection().replaceOne(Filters.eq("uuid", uuid.toString()), serialize(), new UpdateOptions().upsert(true));
    }

    public void remove() {
        profileMap.remove(uuid);
    }

    @Override
    public Document serialize() {
        Document document = new Document();
        document.put("uuid", uuid.toString());
        List<Document> documents = Lists.newArrayList();
        vaults.forEach(vault -> documents.add(vault.serialize()));
        // The key is written even for an empty list, so load always finds it after a save.
        document.put("playerVaults", documents);
        return document;
    }

    public static Profile get(OfflinePlayer player) {
        return profileMap.get(player.getUniqueId());
    }
}
