/*
 * Maps DataDay objects to the DATA_DAY table for greenDAO's AbstractDao and serves the query
 * behind Daily.getData. Properties, createTable, both bindValues overloads and both readEntity
 * methods share one order of eighteen columns, with statement slots one above the ordinals and
 * cursor columns at offset plus ordinal. _queryDaily_Data builds a parameterized query once, keeps
 * it in a field shared by all callers, and runs a per-thread copy with the requested dailyId to
 * return the matching rows.
 */
package com.elralio.weathersdk.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elralio.weathersdk.models.location.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "DATA_DAY".
 */
public class DataDayDao extends AbstractDao<DataDay, Long> {

    public static final String TABLENAME = "DATA_DAY";

    /**
     * Properties of entity DataDay.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * DailyId is the column the relation query filters on; Properties.DailyId.eq builds its
         * WHERE clause.
         */
        public final static Property DailyId = new Property(1, Long.class, "dailyId", false, "DAILY_ID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property PrecipType = new Property(5, String.class, "precipType", false, "PRECIP_TYPE");
        public final static Property TemperatureMin = new Property(6, double.class, "temperatureMin", false, "TEMPERATURE_MIN");
        public final static Property TemperatureMax = new Property(7, double.class, "temperatureMax", false, "TEMPERATURE_MAX");
        public final static Property PrecipProbability = new Property(8, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static Property PrecipIntensity = new Property(9, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static Property Pressure = new Property(10, double.class, "pressure", false, "PRESSURE");
        public final static Property Humidity = new Property(11, double.class, "humidity", false, "HUMIDITY");
        public final static Property WindSpeed = new Property(12, double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property DewPoint = new Property(13, double.class, "dewPoint", false, "DEW_POINT");
        public final static Property UvIndex = new Property(14, double.class, "uvIndex", false, "UV_INDEX");
        public final static Property MoonPhase = new Property(15, double.class, "moonPhase", false, "MOON_PHASE");
        public final static Property SunriseTime = new Property(16, long.class, "sunriseTime", false, "SUNRISE_TIME");
        public final static Property SunsetTime = new Property(17, long.class, "sunsetTime", false, "SUNSET_TIME");
    }

    /**
     * Built on the first relation lookup and reused afterwards; created under this DAO's lock.
     */
    private Query<DataDay> daily_DataQuery;

    public DataDayDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session only goes to AbstractDao; DataDay has no session field, so nothing is injected
     * into entities.
     */
    public DataDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS so an existing table is left as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DAILY_ID is a plain nullable INTEGER with no REFERENCES clause, so only the stored
        // values tie a row to a Daily; _id is AUTOINCREMENT, so a NULL id on insert gets a fresh
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_DAY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DAILY_ID\" INTEGER," + // 1: dailyId
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"SUMMARY\" TEXT," + // 3: summary
                "\"ICON\" TEXT," + // 4: icon
                "\"PRECIP_TYPE\" TEXT," + // 5: precipType
                "\"TEMPERATURE_MIN\" REAL NOT NULL ," + // 6: temperatureMin
                "\"TEMPERATURE_MAX\" REAL NOT NULL ," + // 7: temperatureMax
                "\"PRECIP_PROBABILITY\" REAL NOT NULL ," + // 8: precipProbability
                "\"PRECIP_INTENSITY\" REAL NOT NULL ," + // 9: precipIntensity
                "\"PRESSURE\" REAL NOT NULL ," + // 10: pressure
                "\"HUMIDITY\" REAL NOT NULL ," + // 11: humidity
                "\"WIND_SPEED\" REAL NOT NULL ," + // 12: windSpeed
                "\"DEW_POINT\" REAL NOT NULL ," + // 13: dewPoint
                "\"UV_INDEX\" REAL NOT NULL ," + // 14: uvIndex
                "\"MOON_PHASE\" REAL NOT NULL ," + // 15: moonPhase
                "\"SUNRISE_TIME\" INTEGER NOT NULL ," + // 16: sunriseTime
                "\"SUNSET_TIME\" INTEGER NOT NULL );"); // 17: sunsetTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "DATA_DAY", which does nothing when
        // the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_DAY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DataDay entity) {
        // Clears the reused statement first, so a null dailyId or string writes NULL rather than
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null dailyId leaves slot 2 NULL, so the row matches no Daily's data query.
        Long dailyId = entity.getDailyId();
        if (dailyId != null) {
            stmt.bindLong(2, dailyId);
        }
        // Slot is ordinal plus one: time, ordinal 2, goes to slot 3, and sunsetTime, ordinal 17,
        // to slot 18.
        stmt.bindLong(3, entity.getTime());

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(6, precipType);
        }
        stmt.bindDouble(7, entity.getTemperatureMin());
        stmt.bindDouble(8, entity.getTemperatureMax());
        stmt.bindDouble(9, entity.getPrecipProbability());
        stmt.bindDouble(10, entity.getPrecipIntensity());
        stmt.bindDouble(11, entity.getPressure());
        stmt.bindDouble(12, entity.getHumidity());
        stmt.bindDouble(13, entity.getWindSpeed());
        stmt.bindDouble(14, entity.getDewPoint());
        stmt.bindDouble(15, entity.getUvIndex());
        stmt.bindDouble(16, entity.getMoonPhase());
        // Sunrise and sunset are longs, bound with bindLong to their INTEGER columns.
        stmt.bindLong(17, entity.getSunriseTime());
        stmt.bindLong(18, entity.getSunsetTime());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DataDay entity) {
        // Same bindings for greenDAO's Database statement wrapper; change both overloads together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long dailyId = entity.getDailyId();
        if (dailyId != null) {
            stmt.bindLong(2, dailyId);
        }
        stmt.bindLong(3, entity.getTime());

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(6, precipType);
        }
        stmt.bindDouble(7, entity.getTemperatureMin());
        stmt.bindDouble(8, entity.getTemperatureMax());
        stmt.bindDouble(9, entity.getPrecipProbability());
        stmt.bindDouble(10, entity.getPrecipIntensity());
        stmt.bindDouble(11, entity.getPressure());
        stmt.bindDouble(12, entity.getHumidity());
        stmt.bindDouble(13, entity.getWindSpeed());
        stmt.bindDouble(14, entity.getDewPoint());
        stmt.bindDouble(15, entity.getUvIndex());
        stmt.bindDouble(16, entity.getMoonPhase());
        stmt.bindLong(17, entity.getSunriseTime());
        stmt.bindLong(18, entity.getSunsetTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds _id, and a NULL there becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DataDay readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are 0 to 17; the nullable ones (id, dailyId and the three
        // strings) are checked with isNull, while the NOT NULL primitives are read directly.
        DataDay entity = new DataDay( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dailyId
                cursor.getLong(offset + 2), // time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // precipType
                cursor.getDouble(offset + 6), // temperatureMin
                cursor.getDouble(offset + 7), // temperatureMax
                cursor.getDouble(offset + 8), // precipProbability
                cursor.getDouble(offset + 9), // precipIntensity
                cursor.getDouble(offset + 10), // pressure
                cursor.getDouble(offset + 11), // humidity
                cursor.getDouble(offset + 12), // windSpeed
                cursor.getDouble(offset + 13), // dewPoint
                cursor.getDouble(offset + 14), // uvIndex
                cursor.getDouble(offset + 15), // moonPhase
                cursor.getLong(offset + 16), // sunriseTime
                cursor.getLong(offset + 17) // sunsetTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataDay entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same layout as
        // the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDailyId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrecipType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTemperatureMin(cursor.getDouble(offset + 6));
        entity.setTemperatureMax(cursor.getDouble(offset + 7));
        entity.setPrecipProbability(cursor.getDouble(offset + 8));
        entity.setPrecipIntensity(cursor.getDouble(offset + 9));
        entity.setPressure(cursor.getDouble(offset + 10));
        entity.setHumidity(cursor.getDouble(offset + 11));
        entity.setWindSpeed(cursor.getDouble(offset + 12));
        entity.setDewPoint(cursor.getDouble(offset + 13));
        entity.setUvIndex(cursor.getDouble(offset + 14));
        entity.setMoonPhase(cursor.getDouble(offset + 15));
        entity.setSunriseTime(cursor.getLong(offset + 16));
        entity.setSunsetTime(cursor.getLong(offset + 17));
    }

    @Override
    public final Long updateKeyAfterInsert(DataDay entity, long rowId) {
        // Stores the rowid assigned on insert as the id, so the entity can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DataDay entity) {
        // Accepts a null entity, unlike hasKey, which dereferences its argument.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataDay entity) {
        // Treats a null id as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // true tells AbstractDao that DataDay objects may be changed after creation, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }

    /** Internal query to resolve the "data" to-many relationship of Daily. */
    public List<DataDay> _queryDaily_Data(Long dailyId) {
        // The lock keeps two threads that both find the field null from building and storing two
        // different queries.
        synchronized (this) {
            if (daily_DataQuery == null) {
                QueryBuilder<DataDay> queryBuilder = queryBuilder();
                // eq(null) only creates parameter slot 0; the real dailyId is set on each call
                // below, so one built query serves every Daily.
                queryBuilder.where(Properties.DailyId.eq(null));
                daily_DataQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting its parameter
        // cannot disturb the same query running on another thread.
        Query<DataDay> query = daily_DataQuery.forCurrentThread();
        query.setParameter(0, dailyId);
        // Runs the query and returns the matching rows, an empty list when none match; no ORDER BY
        // is added, so the rows come in whatever order SQLite yields.
        return query.list();
    }

}
