/*
 * Holds one working set of DAOs over a single database. The constructor clones each DaoConfig from
 * the master's map, sets up that clone's identity scope, builds the DAO on it and registers the
 * DAO under its entity class. It must run in that order, because each DAO is given its finished
 * config. The DAOs and their identity-scope caches then stay with this session until clear()
 * empties the caches.
 */
package com.elralio.weathersdk.models.location;

import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.AddressDao;
import com.elralio.weathersdk.models.FamousCity;
import com.elralio.weathersdk.models.FamousCityDao;
import com.elralio.weathersdk.models.GeoPlace;
import com.elralio.weathersdk.models.GeoPlaceDao;
import com.elralio.weathersdk.models.LocalCity;
import com.elralio.weathersdk.models.LocalCityDao;
import com.elralio.weathersdk.models.weather.Alert;
import com.elralio.weathersdk.models.weather.AlertDao;
import com.elralio.weathersdk.models.weather.Currently;
import com.elralio.weathersdk.models.weather.CurrentlyDao;
import com.elralio.weathersdk.models.weather.Daily;
import com.elralio.weathersdk.models.weather.DailyDao;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.DataDayDao;
import com.elralio.weathersdk.models.weather.DataHour;
import com.elralio.weathersdk.models.weather.DataHourDao;
import com.elralio.weathersdk.models.weather.Hourly;
import com.elralio.weathersdk.models.weather.HourlyDao;
import com.elralio.weathersdk.models.weather.WeatherEntity;
import com.elralio.weathersdk.models.weather.WeatherEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends AbstractDaoSession, whose entity-based operations find the right DAO through the
 * registerDao mappings made in the constructor.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope for one
     * DAO.
     */
    public final DaoConfig searchAddressDaoConfig;
    public final DaoConfig searchAddressEntityDaoConfig;
    public final DaoConfig addressDaoConfig;
    public final DaoConfig famousCityDaoConfig;
    public final DaoConfig geoPlaceDaoConfig;
    public final DaoConfig localCityDaoConfig;
    public final DaoConfig hourlyDaoConfig;
    public final DaoConfig alertDaoConfig;
    public final DaoConfig weatherEntityDaoConfig;
    public final DaoConfig dataDayDaoConfig;
    public final DaoConfig currentlyDaoConfig;
    public final DaoConfig dataHourDaoConfig;
    public final DaoConfig dailyDaoConfig;

    /**
     * One DAO per entity type, each built on the matching config field above and tied to this
     * session.
     */
    public final SearchAddressDao searchAddressDao;
    public final SearchAddressEntityDao searchAddressEntityDao;
    public final AddressDao addressDao;
    public final FamousCityDao famousCityDao;
    public final GeoPlaceDao geoPlaceDao;
    public final LocalCityDao localCityDao;
    public final HourlyDao hourlyDao;
    public final AlertDao alertDao;
    public final WeatherEntityDao weatherEntityDao;
    public final DataDayDao dataDayDao;
    public final CurrentlyDao currentlyDao;
    public final DataHourDao dataHourDao;
    public final DailyDao dailyDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db, which every DAO in this session uses.
        super(db);

        // Each session clones the master's config so that identity scopes are not shared between
        // sessions. If a DAO class is missing from the map, get returns null and the clone call
        // throws a NullPointerException.
        searchAddressDaoConfig = daoConfigMap.get(SearchAddressDao.class).clone();
        // With IdentityScopeType.Session the config keeps a cache keyed by id, so loading the same
        // key twice gives back the same object; with None no cache is kept.
        searchAddressDaoConfig.initIdentityScope(identityScopeType);

        searchAddressEntityDaoConfig = daoConfigMap.get(SearchAddressEntityDao.class).clone();
        searchAddressEntityDaoConfig.initIdentityScope(identityScopeType);

        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(identityScopeType);

        famousCityDaoConfig = daoConfigMap.get(FamousCityDao.class).clone();
        famousCityDaoConfig.initIdentityScope(identityScopeType);

        geoPlaceDaoConfig = daoConfigMap.get(GeoPlaceDao.class).clone();
        geoPlaceDaoConfig.initIdentityScope(identityScopeType);

        localCityDaoConfig = daoConfigMap.get(LocalCityDao.class).clone();
        localCityDaoConfig.initIdentityScope(identityScopeType);

        hourlyDaoConfig = daoConfigMap.get(HourlyDao.class).clone();
        hourlyDaoConfig.initIdentityScope(identityScopeType);

        alertDaoConfig = daoConfigMap.get(AlertDao.class).clone();
        alertDaoConfig.initIdentityScope(identityScopeType);

        weatherEntityDaoConfig = daoConfigMap.get(WeatherEntityDao.class).clone();
        weatherEntityDaoConfig.initIdentityScope(identityScopeType);

        dataDayDaoConfig = daoConfigMap.get(DataDayDao.class).clone();
        dataDayDaoConfig.initIdentityScope(identityScopeType);

        currentlyDaoConfig = daoConfigMap.get(CurrentlyDao.class).clone();
        currentlyDaoConfig.initIdentityScope(identityScopeType);

        dataHourDaoConfig = daoConfigMap.get(DataHourDao.class).clone();
        dataHourDaoConfig.initIdentityScope(identityScopeType);

        dailyDaoConfig = daoConfigMap.get(DailyDao.class).clone();
        dailyDaoConfig.initIdentityScope(identityScopeType);

        // DAOs are built only after all configs are scoped, since each constructor takes its
        // finished config together with this session.
        searchAddressDao = new SearchAddressDao(searchAddressDaoConfig, this);
        searchAddressEntityDao = new SearchAddressEntityDao(searchAddressEntityDaoConfig, this);
        addressDao = new AddressDao(addressDaoConfig, this);
        famousCityDao = new FamousCityDao(famousCityDaoConfig, this);
        geoPlaceDao = new GeoPlaceDao(geoPlaceDaoConfig, this);
        localCityDao = new LocalCityDao(localCityDaoConfig, this);
        hourlyDao = new HourlyDao(hourlyDaoConfig, this);
        alertDao = new AlertDao(alertDaoConfig, this);
        weatherEntityDao = new WeatherEntityDao(weatherEntityDaoConfig, this);
        dataDayDao = new DataDayDao(dataDayDaoConfig, this);
        currentlyDao = new CurrentlyDao(currentlyDaoConfig, this);
        dataHourDao = new DataHourDao(dataHourDaoConfig, this);
        dailyDao = new DailyDao(dailyDaoConfig, this);

        // Maps each entity class to its DAO, so a call on the session with an entity, such as a
        // GeoPlace, is handled by geoPlaceDao.
        registerDao(SearchAddress.class, searchAddressDao);
        registerDao(SearchAddressEntity.class, searchAddressEntityDao);
        registerDao(Address.class, addressDao);
        registerDao(FamousCity.class, famousCityDao);
        registerDao(GeoPlace.class, geoPlaceDao);
        registerDao(LocalCity.class, localCityDao);
        registerDao(Hourly.class, hourlyDao);
        registerDao(Alert.class, alertDao);
        registerDao(WeatherEntity.class, weatherEntityDao);
        registerDao(DataDay.class, dataDayDao);
        registerDao(Currently.class, currentlyDao);
        registerDao(DataHour.class, dataHourDao);
        registerDao(Daily.class, dailyDao);
    }
    
    /**
     * Calls clearIdentityScope() on every config created in the constructor. A config added there
     * and left out here is skipped.
     */
    public void clear() {
        searchAddressDaoConfig.clearIdentityScope();
        searchAddressEntityDaoConfig.clearIdentityScope();
        addressDaoConfig.clearIdentityScope();
        famousCityDaoConfig.clearIdentityScope();
        geoPlaceDaoConfig.clearIdentityScope();
        localCityDaoConfig.clearIdentityScope();
        hourlyDaoConfig.clearIdentityScope();
        alertDaoConfig.clearIdentityScope();
        weatherEntityDaoConfig.clearIdentityScope();
        dataDayDaoConfig.clearIdentityScope();
        currentlyDaoConfig.clearIdentityScope();
        dataHourDaoConfig.clearIdentityScope();
        dailyDaoConfig.clearIdentityScope();
    }

    /**
     * Getters return the instances created in the constructor, so repeated calls on one session
     * give the same DAO and the same identity scope.
     */
    public SearchAddressDao getSearchAddressDao() {
        return searchAddressDao;
    }

    public SearchAddressEntityDao getSearchAddressEntityDao() {
        return searchAddressEntityDao;
    }

    public AddressDao getAddressDao() {
        return addressDao;
    }

    public FamousCityDao getFamousCityDao() {
        return famousCityDao;
    }

    public GeoPlaceDao getGeoPlaceDao() {
        return geoPlaceDao;
    }

    public LocalCityDao getLocalCityDao() {
        return localCityDao;
    }

    public HourlyDao getHourlyDao() {
        return hourlyDao;
    }

    public AlertDao getAlertDao() {
        return alertDao;
    }

    public WeatherEntityDao getWeatherEntityDao() {
        return weatherEntityDao;
    }

    public DataDayDao getDataDayDao() {
        return dataDayDao;
    }

    public CurrentlyDao getCurrentlyDao() {
        return currentlyDao;
    }

    public DataHourDao getDataHourDao() {
        return dataHourDao;
    }

    public DailyDao getDailyDao() {
        return dailyDao;
    }

}
