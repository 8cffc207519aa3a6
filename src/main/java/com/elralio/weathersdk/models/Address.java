/*
 * Holds one saved place: its name, coordinates, whether it is the current location, a background
 * value and the id of its weather row. The weather is loaded lazily through the DaoSession that
 * AddressDao.attachEntity hands in. An Address built by hand and never attached has no session.
 */
package com.elralio.weathersdk.models;

import com.elralio.weathersdk.models.location.DaoSession;
import com.elralio.weathersdk.models.weather.WeatherEntity;
import com.elralio.weathersdk.models.weather.WeatherEntityDao;

import org.greenrobot.greendao.DaoException;

public class Address {

    private Long id;
    private String addressName;
    private double latitude;
    private double longitude;
    private boolean isCurrentAddress;
    private int background;
    /**
     * Key of the linked weather row; null means no weather is linked.
     */
    private Long weatherEntityId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private WeatherEntity weatherEntity;
    /**
     * Key of the cached weather entity, compared with weatherEntityId to tell when the cache is
     * stale.
     */
    private transient Long weatherEntity__resolvedKey;

    public Address(Long id, String addressName, double latitude, double longitude, boolean isCurrentAddress, int background, Long weatherEntityId) {
        this.id = id;
        this.addressName = addressName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isCurrentAddress = isCurrentAddress;
        this.background = background;
        this.weatherEntityId = weatherEntityId;
    }

    public Address() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddressName() {
        return this.addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean getIsCurrentAddress() {
        return this.isCurrentAddress;
    }

    public void setIsCurrentAddress(boolean isCurrentAddress) {
        this.isCurrentAddress = isCurrentAddress;
    }

    public int getBackground() {
        return this.background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public Long getWeatherEntityId() {
        return this.weatherEntityId;
    }

    public void setWeatherEntityId(Long weatherEntityId) {
        this.weatherEntityId = weatherEntityId;
    }

    /** To-one relationship, resolved on first access. */
    public WeatherEntity getWeatherEntity() {
        // A null id returns null without touching the session. A load happens only when the id
        // differs from the one last resolved: after resolving 5, setWeatherEntityId(7) makes the
        // next call load 7, while further calls with 5 reuse the cached object. A detached entity
        // throws only when such a load is needed.
        Long __key = this.weatherEntityId;
        if (__key == null) {
            return null;
        }
        if (weatherEntity__resolvedKey == null || !weatherEntity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WeatherEntityDao targetDao = daoSession.getWeatherEntityDao();
            WeatherEntity weatherEntityNew = targetDao.load(__key);
            // The entity and its key are written together under the lock, so another thread never
            // sees one updated without the other.
            synchronized (this) {
                weatherEntity = weatherEntityNew;
                weatherEntity__resolvedKey = __key;
            }
        }
        return weatherEntity;
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        synchronized (this) {
            this.weatherEntity = weatherEntity;
            // The id comes from the given entity and is marked resolved, so the next get returns
            // this object without a load; a null entity clears the link.
            weatherEntityId = weatherEntity == null ? null : weatherEntity.getId();
            weatherEntity__resolvedKey = weatherEntityId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Set when the DAO attaches the entity; without it, relation loads throw.
        this.daoSession = daoSession;
    }

}
