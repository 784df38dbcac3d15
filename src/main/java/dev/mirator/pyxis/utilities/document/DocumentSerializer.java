/*
 * Contract for turning an object into a BSON Document for storage.
 */
package dev.mirator.pyxis.utilities.document;

import org.bson.Document;

public interface DocumentSerializer {

    Document serialize();
}
