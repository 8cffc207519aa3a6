/*
 * Maps SearchAddressEntity objects to rows of SEARCH_ADDRESS_ENTITY for greenDAO, in the same
 * pattern as SearchAddressDao but with an extra SEARCH_NAME column at index 1. That column shifts
 * ADDRESS_NAME, LATITUDE and LONGITUDE to indexes 2 to 4. Every bind position and cursor offset
 * below assumes this five-column order, so adding or moving a column means changing Properties,
 * createTable, both bindValues and both readEntity methods together.
 */
package com.elralio.weathersdk.models.location;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_ADDRESS_ENTITY".
 */
public class SearchAddressEntityDao extends AbstractDao<SearchAddressEntity, Long> {

    public static final String TABLENAME = "SEARCH_ADDRESS_ENTITY";

    /**
     * Properties of entity SearchAddressEntity.
     */
    public static class Properties {
        /**
         * Each entry gives the ordinal, Java type, field name, primary-key flag and column name,
         * and the ordinal is the cursor index relative to offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchName = new Property(1, String.class, "searchName", false, "SEARCH_NAME");
        public final static Property AddressName = new Property(2, String.class, "addressName", false, "ADDRESS_NAME");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
    }


    public SearchAddressEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchAddressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes creation fail if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ADDRESS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH_NAME\" TEXT," + // 1: searchName
                "\"ADDRESS_NAME\" TEXT," + // 2: addressName
                "\"LATITUDE\" REAL NOT NULL ," + // 3: latitude
                "\"LONGITUDE\" REAL NOT NULL );"); // 4: longitude
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ADDRESS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SearchAddressEntity entity) {
        // Resets every slot to NULL, so a null searchName or addressName skipped below does not
        // keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String searchName = entity.getSearchName();
        if (searchName != null) {
            stmt.bindString(2, searchName);
        }

        String addressName = entity.getAddressName();
        if (addressName != null) {
            // Position 3 is ADDRESS_NAME, one past SEARCH_NAME. For an entity with a null
            // searchName and an addressName of "Paris", slot 2 stays NULL and slot 3 gets "Paris".
            stmt.bindString(3, addressName);
        }
        // Coordinates are always bound, because they are primitives and their columns are NOT
        // NULL.
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SearchAddressEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String searchName = entity.getSearchName();
        if (searchName != null) {
            stmt.bindString(2, searchName);
        }

        String addressName = entity.getAddressName();
        if (addressName != null) {
            stmt.bindString(3, addressName);
        }
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchAddressEntity readEntity(Cursor cursor, int offset) {
        // Column offset+1 is SEARCH_NAME and offset+2 is ADDRESS_NAME. With offset 5, the address
        // is read from column 7.
        SearchAddressEntity entity = new SearchAddressEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // addressName
                cursor.getDouble(offset + 3), // latitude
                cursor.getDouble(offset + 4) // longitude
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchAddressEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddressName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.getDouble(offset + 4));
    }

    @Override
    public final Long updateKeyAfterInsert(SearchAddressEntity entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so hasKey becomes true and later
        // updates address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchAddressEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchAddressEntity entity) {
        // False only while the id is null, which is its state before updateKeyAfterInsert sets it.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO it may write back into the entity, as updateKeyAfterInsert
        // does after an insert.
        return true;
    }

}
