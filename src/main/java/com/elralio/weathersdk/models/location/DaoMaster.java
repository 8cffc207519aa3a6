/*
 * Coordinates the table schema and the DAO set for one database. The static createAllTables and
 * dropAllTables walk the same thirteen DAO classes, each calling its own createTable or dropTable.
 * A DaoMaster registers those classes against a Database to build the config map, and newSession
 * hands that map to a DaoSession, which creates the DAO instances. The nested open helpers tie
 * table creation, and in DevOpenHelper an upgrade by drop and recreate, to the Android
 * open/upgrade cycle.
 */
package com.elralio.weathersdk.models.location;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elralio.weathersdk.models.AddressDao;
import com.elralio.weathersdk.models.FamousCityDao;
import com.elralio.weathersdk.models.GeoPlaceDao;
import com.elralio.weathersdk.models.LocalCityDao;
import com.elralio.weathersdk.models.weather.AlertDao;
import com.elralio.weathersdk.models.weather.CurrentlyDao;
import com.elralio.weathersdk.models.weather.DailyDao;
import com.elralio.weathersdk.models.weather.DataDayDao;
import com.elralio.weathersdk.models.weather.DataHourDao;
import com.elralio.weathersdk.models.weather.HourlyDao;
import com.elralio.weathersdk.models.weather.WeatherEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The same number is passed to AbstractDaoMaster and to OpenHelper; raising it makes opening a
     * database with a lower stored version go through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO creates its own table, and ifNotExists is passed unchanged to every one of
        // them.
        SearchAddressDao.createTable(db, ifNotExists);
        SearchAddressEntityDao.createTable(db, ifNotExists);
        AddressDao.createTable(db, ifNotExists);
        FamousCityDao.createTable(db, ifNotExists);
        GeoPlaceDao.createTable(db, ifNotExists);
        LocalCityDao.createTable(db, ifNotExists);
        HourlyDao.createTable(db, ifNotExists);
        AlertDao.createTable(db, ifNotExists);
        WeatherEntityDao.createTable(db, ifNotExists);
        DataDayDao.createTable(db, ifNotExists);
        CurrentlyDao.createTable(db, ifNotExists);
        DataHourDao.createTable(db, ifNotExists);
        DailyDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // The same thirteen DAO classes as createAllTables, so every table created there is
        // dropped here.
        SearchAddressDao.dropTable(db, ifExists);
        SearchAddressEntityDao.dropTable(db, ifExists);
        AddressDao.dropTable(db, ifExists);
        FamousCityDao.dropTable(db, ifExists);
        GeoPlaceDao.dropTable(db, ifExists);
        LocalCityDao.dropTable(db, ifExists);
        HourlyDao.dropTable(db, ifExists);
        AlertDao.dropTable(db, ifExists);
        WeatherEntityDao.dropTable(db, ifExists);
        DataDayDao.dropTable(db, ifExists);
        CurrentlyDao.dropTable(db, ifExists);
        DataHourDao.dropTable(db, ifExists);
        DailyDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the file, running onCreate for a new database or DevOpenHelper's
        // drop-and-recreate for an older schema version, before the session is built.
        DatabaseOpenHelper helper = new DaoMaster.DevOpenHelper(context, name);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in StandardDatabase and delegates to the Database
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call adds a DaoConfig to daoConfigMap; DaoSession looks every DAO
        // class up in that map, so a DAO missing here would make session construction fail.
        super(db, SCHEMA_VERSION);
        registerDaoClass(SearchAddressDao.class);
        registerDaoClass(SearchAddressEntityDao.class);
        registerDaoClass(AddressDao.class);
        registerDaoClass(FamousCityDao.class);
        registerDaoClass(GeoPlaceDao.class);
        registerDaoClass(LocalCityDao.class);
        registerDaoClass(HourlyDao.class);
        registerDaoClass(AlertDao.class);
        registerDaoClass(WeatherEntityDao.class);
        registerDaoClass(DataDayDao.class);
        registerDaoClass(CurrentlyDao.class);
        registerDaoClass(DataHourDao.class);
        registerDaoClass(DailyDao.class);
    }
    
    public DaoSession newSession() {
        // Uses IdentityScopeType.Session as the default identity-scope type. The overload below
        // lets the caller choose it.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity-scope type; each call builds a separate DaoSession
        // with its own configs and DAOs.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Both constructors pass SCHEMA_VERSION, so the Android helper compares it with the version
     * stored in the database file.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only for a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Only forwards to OpenHelper; the class differs from it only by its onUpgrade.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // Dropping with IF EXISTS lets the step succeed even if some tables were never
            // created; onCreate then rebuilds the full schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
