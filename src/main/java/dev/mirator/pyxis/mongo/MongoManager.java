/*
 * Connects to MongoDB with the mongo.host, mongo.port and mongo.database settings and exposes that
 * database's profiles collection; load must run before the getter or close, whose fields stay null
 * until then.
 */
package dev.mirator.pyxis.mongo;

import com.mongodb.MongoClient;
import com.mongodb.client.MongoCollection;

import dev.mirator.pyxis.config.Config;

import lombok.Getter;

import org.bson.Document;

public final class MongoManager {

    private MongoClient client;
    @Getter private MongoCollection<Document> collection;

    public void load(final Config settings) {
        this.client = new MongoClient(settings.getString("mongo.host"), settings.getInt("mongo.port"));
        this.collection = this.client.getDatabase(settings.getString("mongo.database")).getCollection("profiles");
    }

    public void close() {
        this.client.close();
    }
}
