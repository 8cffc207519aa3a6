/*
 * Maps WeatherEntity objects to rows of the WEATHER_ENTITY table and back, inside greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues fills insert and update
 * statements, and the readKey and readEntity methods rebuild entities from query cursors. One
 * column order ties these together: the Properties ordinals 0–10, the column list in createTable,
 * the cursor offsets 0–10 and the statement indices 1–11 must all stay in step. After an insert,
 * updateKeyAfterInsert copies the generated row id back into the entity.
 */
package com.elralio.weathersdk.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elralio.weathersdk.models.location.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEATHER_ENTITY".
 */
public class WeatherEntityDao extends AbstractDao<WeatherEntity, Long> {

    public static final String TABLENAME = "WEATHER_ENTITY";

    /**
     * Properties of entity WeatherEntity.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position: readEntity reads it at cursor offset ordinal, and
         * bindValues binds it at index ordinal + 1. Id is the primary key and maps to the "_id"
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive type here matches a NOT NULL column, which is always bound and read without
         * a null check.
         */
        public final static Property AddressId = new Property(1, long.class, "addressId", false, "ADDRESS_ID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Timezone = new Property(5, String.class, "timezone", false, "TIMEZONE");
        public final static Property Offset = new Property(6, double.class, "offset", false, "OFFSET");
        public final static Property Updated = new Property(7, long.class, "updated", false, "UPDATED");
        /**
         * The three link ids are boxed Long with nullable columns, so they can be stored as NULL
         * and read back as null.
         */
        public final static Property CurrentlyId = new Property(8, Long.class, "currentlyId", false, "CURRENTLY_ID");
        public final static Property HourlyId = new Property(9, Long.class, "hourlyId", false, "HOURLY_ID");
        public final static Property DailyId = new Property(10, Long.class, "dailyId", false, "DAILY_ID");
    }

    /**
     * Handed to every entity in attachEntity; it stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;

    public WeatherEntityDao(DaoConfig config) {
        super(config);
    }

    public WeatherEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals, because reads and binds go by
        // position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADDRESS_ID\" INTEGER NOT NULL ," + // 1: addressId
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"LATITUDE\" REAL NOT NULL ," + // 3: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 4: longitude
                "\"TIMEZONE\" TEXT," + // 5: timezone
                "\"OFFSET\" REAL NOT NULL ," + // 6: offset
                "\"UPDATED\" INTEGER NOT NULL ," + // 7: updated
                "\"CURRENTLY_ID\" INTEGER," + // 8: currentlyId
                "\"HOURLY_ID\" INTEGER," + // 9: hourlyId
                "\"DAILY_ID\" INTEGER);"); // 10: dailyId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WeatherEntity entity) {
        // Statements are reused across entities and null fields are skipped below, so without this
        // clear a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so the column gets NULL and AUTOINCREMENT assigns the next row
        // id, which updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLite parameters count from 1, so each index is the Property ordinal plus one, e.g.
        // AddressId (ordinal 1) binds at 2.
        stmt.bindLong(2, entity.getAddressId());
        stmt.bindLong(3, entity.getTime());
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());

        String timezone = entity.getTimezone();
        // A null timezone is left unbound and stored as NULL; it is the only nullable text column.
        if (timezone != null) {
            stmt.bindString(6, timezone);
        }
        stmt.bindDouble(7, entity.getOffset());
        stmt.bindLong(8, entity.getUpdated());

        Long currentlyId = entity.getCurrentlyId();
        if (currentlyId != null) {
            stmt.bindLong(9, currentlyId);
        }

        Long hourlyId = entity.getHourlyId();
        if (hourlyId != null) {
            stmt.bindLong(10, hourlyId);
        }

        Long dailyId = entity.getDailyId();
        if (dailyId != null) {
            stmt.bindLong(11, dailyId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WeatherEntity entity) {
        // The same binding for greenDAO's Database statement wrapper; any change to the columns
        // must be made in both overloads.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddressId());
        stmt.bindLong(3, entity.getTime());
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());

        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(6, timezone);
        }
        stmt.bindDouble(7, entity.getOffset());
        stmt.bindLong(8, entity.getUpdated());

        Long currentlyId = entity.getCurrentlyId();
        if (currentlyId != null) {
            stmt.bindLong(9, currentlyId);
        }

        Long hourlyId = entity.getHourlyId();
        if (hourlyId != null) {
            stmt.bindLong(10, hourlyId);
        }

        Long dailyId = entity.getDailyId();
        if (dailyId != null) {
            stmt.bindLong(11, dailyId);
        }
    }

    @Override
    public final void attachEntity(WeatherEntity entity) {
        super.attachEntity(entity);
        // The session comes from the two-argument constructor, so entities loaded through a DAO
        // built without one get null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row: 0 for a plain query, or
        // further along when the row holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeatherEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so NULL comes back as null rather than
        // as a number; NOT NULL columns are read directly.
        WeatherEntity entity = new WeatherEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // addressId
                cursor.getLong(offset + 2), // time
                cursor.getDouble(offset + 3), // latitude
                cursor.getDouble(offset + 4), // longitude
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timezone
                cursor.getDouble(offset + 6), // offset
                cursor.getLong(offset + 7), // updated
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // currentlyId
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // hourlyId
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // dailyId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherEntity entity, int offset) {
        // Fills an existing instance in place, with the same offsets and null handling as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddressId(cursor.getLong(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.getDouble(offset + 4));
        entity.setTimezone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOffset(cursor.getDouble(offset + 6));
        entity.setUpdated(cursor.getLong(offset + 7));
        entity.setCurrentlyId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setHourlyId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setDailyId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
    }

    @Override
    public final Long updateKeyAfterInsert(WeatherEntity entity, long rowId) {
        // The row id returned by the insert becomes the key, e.g. inserting with a null id that
        // yields row 42 leaves the entity with id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeatherEntity entity) {
        // A null entity gives a null key instead of throwing; hasKey below has no such guard and
        // needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
