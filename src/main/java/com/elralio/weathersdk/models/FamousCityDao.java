/*
 * Maps FamousCity objects to rows of FAMOUS_CITY for greenDAO, with five columns and no relations.
 * The Properties ordinals, statement indexes minus one and cursor offsets all follow one column
 * order, so adding a field means changing all of them together. The row id assigned on insert is
 * written back into the entity.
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
 * DAO for table "FAMOUS_CITY".
 */
public class FamousCityDao extends AbstractDao<FamousCity, Long> {

    public static final String TABLENAME = "FAMOUS_CITY";

    /**
     * Properties of entity FamousCity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityName = new Property(1, String.class, "cityName", false, "CITY_NAME");
        public final static Property CountryName = new Property(2, String.class, "countryName", false, "COUNTRY_NAME");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
    }


    public FamousCityDao(DaoConfig config) {
        super(config);
    }

    public FamousCityDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; FamousCity has no relation that needs it, so
        // attachEntity is not overridden.
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // City and country names may be NULL, while the coordinates are NOT NULL because they are
        // primitive doubles; SQLite assigns the id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"FAMOUS_CITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CITY_NAME\" TEXT," + // 1: cityName
                "\"COUNTRY_NAME\" TEXT," + // 2: countryName
                "\"LATITUDE\" REAL NOT NULL ," + // 3: latitude
                "\"LONGITUDE\" REAL NOT NULL );"); // 4: longitude
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAMOUS_CITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FamousCity entity) {
        // Clearing first drops values left from the last use of this reused statement, so an
        // unbound null id or name goes in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(2, cityName);
        }

        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(3, countryName);
        }
        // Indexes 4 and 5 are the coordinate columns, each one above its ordinal.
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FamousCity entity) {
        // Same binding as the SQLiteStatement overload; the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(2, cityName);
        }

        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(3, countryName);
        }
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset, the cursor position of this table's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FamousCity readEntity(Cursor cursor, int offset) {
        // Only the id and the two names can be NULL, so only they are checked; with offset 0 the
        // columns are read at positions 0 to 4.
        FamousCity entity = new FamousCity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cityName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // countryName
                cursor.getDouble(offset + 3), // latitude
                cursor.getDouble(offset + 4) // longitude
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FamousCity entity, int offset) {
        // Refills an existing entity from the same positions the constructor-based read uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.getDouble(offset + 4));
    }

    @Override
    public final Long updateKeyAfterInsert(FamousCity entity, long rowId) {
        // Stores the new row id, so hasKey is true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FamousCity entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FamousCity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Rows can be updated in place, not only inserted.
        return true;
    }

}
