/*
 * Holds one DAILY row (id, summary, icon) plus a lazily loaded list of DataDay rows whose dailyId
 * equals this id. The list is fetched through the DaoSession that DailyDao.attachEntity injects,
 * so getData works only on instances that passed through a DailyDao built with a session.
 */
package com.elralio.weathersdk.models.weather;

import com.elralio.weathersdk.models.location.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Daily {

    private Long id;
    private String summary;
    private String icon;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * null means not loaded yet; getData fills it and resetData clears it again.
     */
    private List<DataDay> data;

    public Daily(Long id, String summary, String icon) {
        this.id = id;
        this.summary = summary;
        this.icon = icon;
    }

    public Daily() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DataDay> getData() {
        // The query runs outside the lock and its result is stored under the lock only if no other
        // thread stored one first, so all callers share one list even if two queries ran.
        if (data == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown for objects built with new and never attached, or attached by a DailyDao
                // created without a session.
                throw new DaoException("Entity is detached from DAO context");
            }
            DataDayDao targetDao = daoSession.getDataDayDao();
            List<DataDay> dataNew = targetDao._queryDaily_Data(id);
            synchronized (this) {
                if (data == null) {
                    data = dataNew;
                }
            }
        }
        return data;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetData() {
        data = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
