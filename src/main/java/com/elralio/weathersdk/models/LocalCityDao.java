/*
 * Maps LocalCity entities to and from rows of the LOCAL_CITY table. Four text columns and the id
 * may be NULL, while latitude, longitude and the selected flag are primitive fields stored in NOT
 * NULL columns. The column order in Properties is shared by createTable, the bindValues overloads
 * and the readEntity methods. An insert binds the fields, and the new row id is written back to
 * the entity through updateKeyAfterInsert.
 */
package com.elralio.weathersdk.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elralio.weathersdk.models.location.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_CITY".
 */
public class LocalCityDao extends AbstractDao<LocalCity, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "LOCAL_CITY";

    /**
     * Properties of entity LocalCity.
     */
    public static class Properties {
        /**
         * Positions 0 to 7 give the column order used everywhere below. Latitude, Longitude and
         * Selected use primitive types, which is why their columns are NOT NULL and are bound and
         * read without null checks.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address_name = new Property(1, String.class, "address_name", false, "ADDRESS_NAME");
        public final static Property Search_name = new Property(2, String.class, "search_name", false, "SEARCH_NAME");
        public final static Property City_name = new Property(3, String.class, "city_name", false, "CITY_NAME");
        public final static Property Country_name = new Property(4, String.class, "country_name", false, "COUNTRY_NAME");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, double.class, "longitude", false, "LONGITUDE");
        public final static Property Selected = new Property(7, boolean.class, "selected", false, "SELECTED");
    }


    public LocalCityDao(DaoConfig config) {
        super(config);
    }

    public LocalCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a database that already has LOCAL_CITY fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Coordinates are stored as REAL and the flag as INTEGER, each declared NOT NULL so that
        // reading them back never has to handle a missing value.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_CITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADDRESS_NAME\" TEXT," + // 1: address_name
                "\"SEARCH_NAME\" TEXT," + // 2: search_name
                "\"CITY_NAME\" TEXT," + // 3: city_name
                "\"COUNTRY_NAME\" TEXT," + // 4: country_name
                "\"LATITUDE\" REAL NOT NULL ," + // 5: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 6: longitude
                "\"SELECTED\" INTEGER NOT NULL );"); // 7: selected
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true, so a missing table then does not cause an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_CITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LocalCity entity) {
        // Clearing first stops a reused statement from carrying over a previous entity's values
        // into the nullable columns 1 to 5.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so AUTOINCREMENT picks the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String address_name = entity.getAddress_name();
        if (address_name != null) {
            stmt.bindString(2, address_name);
        }

        String search_name = entity.getSearch_name();
        if (search_name != null) {
            stmt.bindString(3, search_name);
        }

        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(4, city_name);
        }

        String country_name = entity.getCountry_name();
        if (country_name != null) {
            stmt.bindString(5, country_name);
        }
        // Primitive doubles cannot be null, so they are always bound, which satisfies the NOT NULL
        // constraints on columns 6 and 7.
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        // The boolean is stored as 1L for true and 0L for false.
        stmt.bindLong(8, entity.getSelected() ? 1L : 0L);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LocalCity entity) {
        // Binds the same indexes as the SQLiteStatement overload, through the DatabaseStatement
        // interface; any change to one overload must be made to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String address_name = entity.getAddress_name();
        if (address_name != null) {
            stmt.bindString(2, address_name);
        }

        String search_name = entity.getSearch_name();
        if (search_name != null) {
            stmt.bindString(3, search_name);
        }

        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(4, city_name);
        }

        String country_name = entity.getCountry_name();
        if (country_name != null) {
            stmt.bindString(5, country_name);
        }
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindLong(8, entity.getSelected() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id column at the offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalCity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eight consecutive columns starting at offset. Only the first
        // five are checked for NULL; the three primitive columns are read directly because the
        // table forbids NULL in them.
        LocalCity entity = new LocalCity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // address_name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // search_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city_name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country_name
                cursor.getDouble(offset + 5), // latitude
                cursor.getDouble(offset + 6), // longitude
                cursor.getShort(offset + 7) != 0 // selected
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalCity entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, in the same column order
        // as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearch_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.getDouble(offset + 6));
        // Any nonzero stored value reads as true; for example, 1 gives true and 0 gives false.
        entity.setSelected(cursor.getShort(offset + 7) != 0);
    }

    @Override
    public final Long updateKeyAfterInsert(LocalCity entity, long rowId) {
        // Copies the row id assigned on insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalCity entity) {
        // Null-tolerant for the entity itself; also returns null when the id has not been set.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalCity entity) {
        // True once an id exists, whether set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the in-place readEntity overload be used to refresh a loaded entity.
        return true;
    }

}
