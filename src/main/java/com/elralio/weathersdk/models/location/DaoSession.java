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

import unnamed.cq2;
import unnamed.eq2;
import unnamed.nq2;
import unnamed.xq2;
import unnamed.yq2;

/**
 * Holds one config and one DAO per entity, all taken from the config map registered in DaoMaster.
 * A new entity needs a field, a config clone, a DAO, a registerDao call and a clear line.
 */
public class DaoSession extends eq2 {

    public final yq2 searchAddressDaoConfig;
    public final yq2 searchAddressEntityDaoConfig;
    public final yq2 addressDaoConfig;
    public final yq2 famousCityDaoConfig;
    public final yq2 geoPlaceDaoConfig;
    public final yq2 localCityDaoConfig;
    public final yq2 hourlyDaoConfig;
    public final yq2 alertDaoConfig;
    public final yq2 weatherEntityDaoConfig;
    public final yq2 dataDayDaoConfig;
    public final yq2 currentlyDaoConfig;
    public final yq2 dataHourDaoConfig;
    public final yq2 dailyDaoConfig;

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

    public DaoSession(nq2 db, xq2 identityScopeType, Map<Class<? extends cq2<?, ?>>, yq2>
            daoConfigMap) {
        super(db);

        // Each session applies its identity-scope type to its own clone() of the registered
        // config. Map.get returns null for a DAO class that DaoMaster did not register, and clone
        // then throws NullPointerException.
        searchAddressDaoConfig = daoConfigMap.get(SearchAddressDao.class).clone();
        searchAddressDaoConfig.a(identityScopeType);

        searchAddressEntityDaoConfig = daoConfigMap.get(SearchAddressEntityDao.class).clone();
        searchAddressEntityDaoConfig.a(identityScopeType);

        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.a(identityScopeType);

        famousCityDaoConfig = daoConfigMap.get(FamousCityDao.class).clone();
        famousCityDaoConfig.a(identityScopeType);

        geoPlaceDaoConfig = daoConfigMap.get(GeoPlaceDao.class).clone();
        geoPlaceDaoConfig.a(identityScopeType);

        localCityDaoConfig = daoConfigMap.get(LocalCityDao.class).clone();
        localCityDaoConfig.a(identityScopeType);

        hourlyDaoConfig = daoConfigMap.get(HourlyDao.class).clone();
        hourlyDaoConfig.a(identityScopeType);

        alertDaoConfig = daoConfigMap.get(AlertDao.class).clone();
        alertDaoConfig.a(identityScopeType);

        weatherEntityDaoConfig = daoConfigMap.get(WeatherEntityDao.class).clone();
        weatherEntityDaoConfig.a(identityScopeType);

        dataDayDaoConfig = daoConfigMap.get(DataDayDao.class).clone();
        dataDayDaoConfig.a(identityScopeType);

        currentlyDaoConfig = daoConfigMap.get(CurrentlyDao.class).clone();
        currentlyDaoConfig.a(identityScopeType);

        dataHourDaoConfig = daoConfigMap.get(DataHourDao.class).clone();
        dataHourDaoConfig.a(identityScopeType);

        dailyDaoConfig = daoConfigMap.get(DailyDao.class).clone();
        dailyDaoConfig.a(identityScopeType);

        // DAOs are built only after every config has its identity-scope type set. Each DAO
        // receives this session.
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

        // Keyed by entity class. The class passed here must be the entity that the DAO's type
        // parameter names.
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
     * Calls a() on every config created in the constructor. A config added there and left out here
     * is skipped.
     */
    public void clear() {
        searchAddressDaoConfig.a();
        searchAddressEntityDaoConfig.a();
        addressDaoConfig.a();
        famousCityDaoConfig.a();
        geoPlaceDaoConfig.a();
        localCityDaoConfig.a();
        hourlyDaoConfig.a();
        alertDaoConfig.a();
        weatherEntityDaoConfig.a();
        dataDayDaoConfig.a();
        currentlyDaoConfig.a();
        dataHourDaoConfig.a();
        dailyDaoConfig.a();
    }

    /**
     * The getters return the same final instances as the public fields.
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
