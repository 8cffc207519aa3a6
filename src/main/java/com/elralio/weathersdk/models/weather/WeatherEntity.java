/*
 * Holds one saved forecast together with lazy links to its current conditions, hourly block, daily
 * block and alerts, all resolved through a DaoSession set by __setDaoSession. Each to-one getter
 * compares the stored foreign key with the key it last resolved and reloads only when they differ,
 * so assigning hourlyId directly causes a fresh load on the next getHourly. The setters for
 * related objects update the object, its key and the resolved key together. Alerts form a to-many
 * list fetched by this entity's id and cached until resetAlerts.
 */
package com.elralio.weathersdk.models.weather;

import com.elralio.weathersdk.models.location.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A saved forecast for one address. time is 0 for the current forecast, otherwise the
 * requested Unix time (seconds) of a time-machine request; offset is the timezone offset
 * in hours; updated is the save time in milliseconds.
 */
public class WeatherEntity {

    /**
     * Row key. getAlerts looks up alerts by this value, so they can be found only once it is set.
     */
    private Long id;
    /**
     * Primitive, so an address id is always present; it is 0 when never set.
     */
    private long addressId;
    private long time;
    private double latitude;
    private double longitude;
    private String timezone;
    private double offset;
    private long updated;
    /**
     * Foreign keys for the three to-one links. They can be assigned directly or through
     * setCurrently, setHourly and setDaily, which keep them in step with the cached objects.
     */
    private Long currentlyId;
    private Long hourlyId;
    private Long dailyId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Currently currently;
    /**
     * The key for which currently was last loaded or set. Null means nothing has been resolved
     * yet, which forces a load on the first getCurrently.
     */
    private transient Long currently__resolvedKey;

    private Hourly hourly;
    private transient Long hourly__resolvedKey;

    private Daily daily;
    private transient Long daily__resolvedKey;

    private List<Alert> alerts;

    public WeatherEntity(Long id, long addressId, long time, double latitude, double longitude, String timezone, double offset, long updated, Long currentlyId, Long hourlyId, Long dailyId) {
        this.id = id;
        this.addressId = addressId;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
        this.offset = offset;
        this.updated = updated;
        this.currentlyId = currentlyId;
        this.hourlyId = hourlyId;
        this.dailyId = dailyId;
    }

    public WeatherEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAddressId() {
        return this.addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public String getTimezone() {
        return this.timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public double getOffset() {
        return this.offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public long getUpdated() {
        return this.updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public Long getCurrentlyId() {
        return this.currentlyId;
    }

    public void setCurrentlyId(Long currentlyId) {
        this.currentlyId = currentlyId;
    }

    public Long getHourlyId() {
        return this.hourlyId;
    }

    public void setHourlyId(Long hourlyId) {
        this.hourlyId = hourlyId;
    }

    public Long getDailyId() {
        return this.dailyId;
    }

    public void setDailyId(Long dailyId) {
        this.dailyId = dailyId;
    }

    /** To-one relationship, resolved on first access. */
    public Currently getCurrently() {
        // The key is read once, so the load and the stored resolved key use the same value. For
        // example, with resolved key 5 and currentlyId changed to 6, row 6 is loaded; when the
        // keys are equal, the cached object is returned without a query. A null key leaves the
        // resolved key null, so every such call goes back to the DAO.
        Long __key = this.currentlyId;
        if (currently__resolvedKey == null || !currently__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CurrentlyDao targetDao = daoSession.getCurrentlyDao();
            // Loading happens outside the lock; only the two-field update is synchronized, so
            // currently and its resolved key always change together.
            Currently currentlyNew = targetDao.load(__key);
            synchronized (this) {
                currently = currentlyNew;
                currently__resolvedKey = __key;
            }
        }
        return currently;
    }

    public void setCurrently(Currently currently) {
        synchronized (this) {
            this.currently = currently;
            // The key is taken from the given object, so passing null or a Currently with no id
            // clears currentlyId. The resolved key then becomes null too, and the next
            // getCurrently goes back to the DAO.
            currentlyId = currently == null ? null : currently.getId();
            currently__resolvedKey = currentlyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Hourly getHourly() {
        // Uses the same resolve-by-key scheme as getCurrently, against HourlyDao.
        Long __key = this.hourlyId;
        if (hourly__resolvedKey == null || !hourly__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HourlyDao targetDao = daoSession.getHourlyDao();
            Hourly hourlyNew = targetDao.load(__key);
            synchronized (this) {
                hourly = hourlyNew;
                hourly__resolvedKey = __key;
            }
        }
        return hourly;
    }

    public void setHourly(Hourly hourly) {
        synchronized (this) {
            this.hourly = hourly;
            // As in setCurrently, an Hourly without an id leaves hourlyId null.
            hourlyId = hourly == null ? null : hourly.getId();
            hourly__resolvedKey = hourlyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Daily getDaily() {
        // Uses the same resolve-by-key scheme as getCurrently, against DailyDao.
        Long __key = this.dailyId;
        if (daily__resolvedKey == null || !daily__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DailyDao targetDao = daoSession.getDailyDao();
            Daily dailyNew = targetDao.load(__key);
            synchronized (this) {
                daily = dailyNew;
                daily__resolvedKey = __key;
            }
        }
        return daily;
    }

    public void setDaily(Daily daily) {
        synchronized (this) {
            this.daily = daily;
            dailyId = daily == null ? null : daily.getId();
            daily__resolvedKey = dailyId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Alert> getAlerts() {
        // Unlike the to-one getters, this watches no key: once loaded, the list stays even if id
        // changes, until resetAlerts clears it.
        if (alerts == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AlertDao targetDao = daoSession.getAlertDao();
            List<Alert> alertsNew = targetDao._queryWeatherEntity_Alerts(id);
            // If two threads race, the recheck under the lock keeps the first loaded list.
            synchronized (this) {
                if (alerts == null) {
                    alerts = alertsNew;
                }
            }
        }
        return alerts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAlerts() {
        alerts = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Must be called before any relation getter needs the database. Without a session, getters
        // throw DaoException unless they already hold a cached value (a to-one object with a
        // matching resolved key, or a loaded list).
        this.daoSession = daoSession;
    }

}
