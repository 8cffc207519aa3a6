/*
 * Maps Address objects to rows of the ADDRESS table for greenDAO. createTable and dropTable manage
 * the schema, the bindValues overloads write an entity into a statement, and the readEntity
 * methods build or refill an Address from a cursor. Column positions agree everywhere: the
 * Properties ordinals, the statement indexes minus one and the cursor offsets. After an insert the
 * row id is written back into the entity, and attached entities receive the session that lets them
 * load their weather.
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
 * DAO for table "ADDRESS".
 */
public class AddressDao extends AbstractDao<Address, Long> {

    public static final String TABLENAME = "ADDRESS";

    /**
     * Properties of entity Address.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AddressName = new Property(1, String.class, "addressName", false, "ADDRESS_NAME");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property IsCurrentAddress = new Property(4, boolean.class, "isCurrentAddress", false, "IS_CURRENT_ADDRESS");
        public final static Property Background = new Property(5, int.class, "background", false, "BACKGROUND");
        /**
         * A nullable Long like Id and AddressName; the other properties are primitives, and their
         * columns are NOT NULL.
         */
        public final static Property WeatherEntityId = new Property(6, Long.class, "weatherEntityId", false, "WEATHER_ENTITY_ID");
    }

    /**
     * Handed to entities in attachEntity; it stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    public AddressDao(DaoConfig config) {
        super(config);
    }

    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields map to NOT NULL columns, and nullable Long and String fields map to
        // nullable ones. AUTOINCREMENT lets SQLite assign the id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADDRESS_NAME\" TEXT," + // 1: addressName
                "\"LATITUDE\" REAL NOT NULL ," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 3: longitude
                "\"IS_CURRENT_ADDRESS\" INTEGER NOT NULL ," + // 4: isCurrentAddress
                "\"BACKGROUND\" INTEGER NOT NULL ," + // 5: background
                "\"WEATHER_ENTITY_ID\" INTEGER);"); // 6: weatherEntityId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Address entity) {
        // Statements are reused, so old bindings are cleared first; a parameter left unbound then
        // goes in as NULL, which is how a null id, name or weather id is stored.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes start at 1, one above the property ordinal.
            stmt.bindLong(1, id);
        }

        String addressName = entity.getAddressName();
        if (addressName != null) {
            stmt.bindString(2, addressName);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        // The boolean is stored as 1 or 0, and readEntity reads any nonzero value as true.
        stmt.bindLong(5, entity.getIsCurrentAddress() ? 1L : 0L);
        stmt.bindLong(6, entity.getBackground());

        Long weatherEntityId = entity.getWeatherEntityId();
        if (weatherEntityId != null) {
            stmt.bindLong(7, weatherEntityId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Address entity) {
        // Same binding as the SQLiteStatement overload; the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String addressName = entity.getAddressName();
        if (addressName != null) {
            stmt.bindString(2, addressName);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindLong(5, entity.getIsCurrentAddress() ? 1L : 0L);
        stmt.bindLong(6, entity.getBackground());

        Long weatherEntityId = entity.getWeatherEntityId();
        if (weatherEntityId != null) {
            stmt.bindLong(7, weatherEntityId);
        }
    }

    @Override
    public final void attachEntity(Address entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs for getWeatherEntity.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of the first ADDRESS column, so rows can be read from a
        // query with other columns in front.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Address readEntity(Cursor cursor, int offset) {
        // Only the nullable columns are checked with isNull; the NOT NULL primitive columns are
        // read directly.
        Address entity = new Address( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // addressName
                cursor.getDouble(offset + 2), // latitude
                cursor.getDouble(offset + 3), // longitude
                cursor.getShort(offset + 4) != 0, // isCurrentAddress
                cursor.getInt(offset + 5), // background
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // weatherEntityId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        // Refills an existing entity in place using the same column positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddressName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setIsCurrentAddress(cursor.getShort(offset + 4) != 0);
        entity.setBackground(cursor.getInt(offset + 5));
        entity.setWeatherEntityId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    public final Long updateKeyAfterInsert(Address entity, long rowId) {
        // Writes the database-assigned row id back, so the entity has a key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Address entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Address entity) {
        // An entity without an id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
