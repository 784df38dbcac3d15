/*
 * Turns a list of item stacks into Base64 text through Bukkit's object streams, and text made that
 * way back into a list, so inventory contents can be stored as strings.
 */
package dev.mirator.pyxis.utilities.item;

import com.google.common.collect.Lists;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

public final class ItemsSerializer {

    // Empty slots (null) are left out
    public static String toString(final List<ItemStack> items) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (BukkitObjectOutputStream output = new BukkitObjectOutputStream(bytes)) {
            // Because nulls are dropped, slot positions are lost: [A, null, B] comes back as [A,
            // B]. The stream is given a fresh ArrayList built from the filtered items.
            output.writeObject(Lists.newArrayList(items.stream().filter(Objects::nonNull).iterator()));
        } catch (IOException e) {
            throw new IllegalStateException("Could not serialize items", e);
        }
        // The buffer is read after try-with-resources has closed the stream, which flushes it, so
        // the bytes are complete.
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    @SuppressWarnings("unchecked")
    public static List<ItemStack> fromString(final String data) throws IOException, ClassNotFoundException {
        // Malformed Base64 throws IllegalArgumentException from the decoder; stream and class
        // errors reach the caller as the declared checked exceptions.
        try (BukkitObjectInputStream input = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
            // Only the List type is checked by the cast; element types are not, so a wrong element
            // fails later, when it is used as an ItemStack.
            return (List<ItemStack>) input.readObject();
        }
    }
}
