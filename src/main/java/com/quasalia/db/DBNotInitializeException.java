package com.quasalia.db;

/**
 * Thrown when the database helper could not be built or the tables could not be created.
 */
public class DBNotInitializeException extends Exception {

    public DBNotInitializeException(String message) {
        super(message);
    }
}
