/*
 * Maps Currently objects to rows of the CURRENTLY SQLite table for greenDAO's AbstractDao, which
 * calls these hooks when it inserts, loads, refreshes and keys entities. Properties lists the
 * columns by ordinal, createTable builds the same columns in the same order, bindValues fills
 * statement slots at ordinal plus one, and both readEntity methods read cursor columns at offset
 * plus ordinal, so all four must change together. The id and the three strings may be NULL, while
 * every primitive field maps to a NOT NULL column and is always written and read.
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
 * DAO for table "CURRENTLY".
 */
public class CurrentlyDao extends AbstractDao<Currently, Long> {

    /**
     * The SQL in createTable and dropTable spells the name out instead of reading this constant,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "CURRENTLY";

    /**
     * Properties of entity Currently.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * Id, ordinal 0, is the only key and maps to SQLite's _id column, so its Long may be null
         * before insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types such as long.class and double.class pair with NOT NULL columns in
         * createTable, while boxed and String types pair with nullable ones.
         */
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Summary = new Property(2, String.class, "summary", false, "SUMMARY");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property PrecipType = new Property(4, String.class, "precipType", false, "PRECIP_TYPE");
        public final static Property Temperature = new Property(5, double.class, "temperature", false, "TEMPERATURE");
        public final static Property ApparentTemperature = new Property(6, double.class, "apparentTemperature", false, "APPARENT_TEMPERATURE");
        public final static Property Humidity = new Property(7, double.class, "humidity", false, "HUMIDITY");
        public final static Property PrecipIntensity = new Property(8, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static Property PrecipProbability = new Property(9, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static Property WindSpeed = new Property(10, double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property WindBearing = new Property(11, double.class, "windBearing", false, "WIND_BEARING");
        public final static Property Pressure = new Property(12, double.class, "pressure", false, "PRESSURE");
        public final static Property DewPoint = new Property(13, double.class, "dewPoint", false, "DEW_POINT");
        public final static Property Ozone = new Property(14, double.class, "ozone", false, "OZONE");
        public final static Property CloudCover = new Property(15, double.class, "cloudCover", false, "CLOUD_COVER");
        public final static Property UvIndex = new Property(16, double.class, "uvIndex", false, "UV_INDEX");
    }


    /**
     * This DAO keeps no session field and injects nothing into entities, so both constructors only
     * hand their arguments to AbstractDao.
     */
    public CurrentlyDao(DaoConfig config) {
        super(config);
    }

    public CurrentlyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "CURRENTLY" (...), which
        // leaves an existing table and its rows in place instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals and the bind and read indexes
        // below; _id as INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite assign a new rowid whenever
        // the id slot is NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"CURRENTLY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"SUMMARY\" TEXT," + // 2: summary
                "\"ICON\" TEXT," + // 3: icon
                "\"PRECIP_TYPE\" TEXT," + // 4: precipType
                "\"TEMPERATURE\" REAL NOT NULL ," + // 5: temperature
                "\"APPARENT_TEMPERATURE\" REAL NOT NULL ," + // 6: apparentTemperature
                "\"HUMIDITY\" REAL NOT NULL ," + // 7: humidity
                "\"PRECIP_INTENSITY\" REAL NOT NULL ," + // 8: precipIntensity
                "\"PRECIP_PROBABILITY\" REAL NOT NULL ," + // 9: precipProbability
                "\"WIND_SPEED\" REAL NOT NULL ," + // 10: windSpeed
                "\"WIND_BEARING\" REAL NOT NULL ," + // 11: windBearing
                "\"PRESSURE\" REAL NOT NULL ," + // 12: pressure
                "\"DEW_POINT\" REAL NOT NULL ," + // 13: dewPoint
                "\"OZONE\" REAL NOT NULL ," + // 14: ozone
                "\"CLOUD_COVER\" REAL NOT NULL ," + // 15: cloudCover
                "\"UV_INDEX\" REAL NOT NULL );"); // 16: uvIndex
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail rather than
        // do nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRENTLY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Currently entity) {
        // Statements are reused across rows, so the previous entity's values are cleared first;
        // any slot left unbound after this is written as NULL, which is how a null id or string is
        // stored.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL so SQLite assigns the rowid on insert, which
        // updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot numbers are the Property ordinal plus one because SQLite parameters start at 1:
        // time, ordinal 1, goes to slot 2.
        stmt.bindLong(2, entity.getTime());

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(3, summary);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }

        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(5, precipType);
        }
        // Doubles are bound without a null check since their columns are NOT NULL; slots 6 to 17
        // follow ordinals 5 to 16.
        stmt.bindDouble(6, entity.getTemperature());
        stmt.bindDouble(7, entity.getApparentTemperature());
        stmt.bindDouble(8, entity.getHumidity());
        stmt.bindDouble(9, entity.getPrecipIntensity());
        stmt.bindDouble(10, entity.getPrecipProbability());
        stmt.bindDouble(11, entity.getWindSpeed());
        stmt.bindDouble(12, entity.getWindBearing());
        stmt.bindDouble(13, entity.getPressure());
        stmt.bindDouble(14, entity.getDewPoint());
        stmt.bindDouble(15, entity.getOzone());
        stmt.bindDouble(16, entity.getCloudCover());
        stmt.bindDouble(17, entity.getUvIndex());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Currently entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's Database statement
        // wrapper; any column change must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(3, summary);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }

        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(5, precipType);
        }
        stmt.bindDouble(6, entity.getTemperature());
        stmt.bindDouble(7, entity.getApparentTemperature());
        stmt.bindDouble(8, entity.getHumidity());
        stmt.bindDouble(9, entity.getPrecipIntensity());
        stmt.bindDouble(10, entity.getPrecipProbability());
        stmt.bindDouble(11, entity.getWindSpeed());
        stmt.bindDouble(12, entity.getWindBearing());
        stmt.bindDouble(13, entity.getPressure());
        stmt.bindDouble(14, entity.getDewPoint());
        stmt.bindDouble(15, entity.getOzone());
        stmt.bindDouble(16, entity.getCloudCover());
        stmt.bindDouble(17, entity.getUvIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset + 0, and the isNull check turns a NULL there into a null
        // key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Currently readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query; with
        // offset 3, id comes from column 3, time from 4 and uvIndex from 19. Only nullable columns
        // are checked with isNull, the NOT NULL ones are read directly.
        Currently entity = new Currently( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // time
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // summary
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // precipType
                cursor.getDouble(offset + 5), // temperature
                cursor.getDouble(offset + 6), // apparentTemperature
                cursor.getDouble(offset + 7), // humidity
                cursor.getDouble(offset + 8), // precipIntensity
                cursor.getDouble(offset + 9), // precipProbability
                cursor.getDouble(offset + 10), // windSpeed
                cursor.getDouble(offset + 11), // windBearing
                cursor.getDouble(offset + 12), // pressure
                cursor.getDouble(offset + 13), // dewPoint
                cursor.getDouble(offset + 14), // ozone
                cursor.getDouble(offset + 15), // cloudCover
                cursor.getDouble(offset + 16) // uvIndex
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Currently entity, int offset) {
        // Refills an existing instance with the same column layout as the constructing readEntity,
        // so a refresh keeps the caller's object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setSummary(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrecipType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTemperature(cursor.getDouble(offset + 5));
        entity.setApparentTemperature(cursor.getDouble(offset + 6));
        entity.setHumidity(cursor.getDouble(offset + 7));
        entity.setPrecipIntensity(cursor.getDouble(offset + 8));
        entity.setPrecipProbability(cursor.getDouble(offset + 9));
        entity.setWindSpeed(cursor.getDouble(offset + 10));
        entity.setWindBearing(cursor.getDouble(offset + 11));
        entity.setPressure(cursor.getDouble(offset + 12));
        entity.setDewPoint(cursor.getDouble(offset + 13));
        entity.setOzone(cursor.getDouble(offset + 14));
        entity.setCloudCover(cursor.getDouble(offset + 15));
        entity.setUvIndex(cursor.getDouble(offset + 16));
    }

    @Override
    public final Long updateKeyAfterInsert(Currently entity, long rowId) {
        // Writes the rowid SQLite assigned back as the id; it equals _id because _id is the
        // INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Currently entity) {
        // getKey accepts a null entity and returns null, while hasKey below dereferences its
        // argument and needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Currently entity) {
        // An entity whose id is null is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // true tells AbstractDao that Currently objects may be changed after creation, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }

}
