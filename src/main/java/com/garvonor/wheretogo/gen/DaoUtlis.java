/*
 * Wraps greenDAO reads, writes and deletes for the app's local tables: saved locations, my-group
 * rows, group uploads, track records, group tracks, notes, note track lists and download entries.
 * Every method is static and fetches its DAO from App.getDaoSession() on each call, so the class
 * holds no state of its own. Saved-location queries filter on Type and UploadStatus codes and pick
 * a sort column from a position code, and the time-window queries subtract a millisecond span from
 * the current clock. Group-track data lives in two tables, and deleteGroupTrack clears both.
 */
package com.garvonor.wheretogo.gen;

import android.util.Log;

import com.garvonor.wheretogo.App;
import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.gen.bean.DownloadBean;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.GroupPersonnelTrackBean;
import com.garvonor.wheretogo.gen.bean.GroupUploadingBean;
import com.garvonor.wheretogo.gen.bean.MyGroupBean;
import com.garvonor.wheretogo.gen.bean.MyGroupListBean;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.gen.bean.TrackRecordBean;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds only static helpers, so nothing needs creating or initialising here. Each DAO call assumes
 * App.getDaoSession() is ready; only deleteTrack checks for that.
 */
public class DaoUtlis {


    public static void DelMyGroup() {
        App.getDaoSession().getMyGroupBeanDao().deleteAll();
    }

    public static void insertMyGroup(MyGroupBean list) {
        // insertOrReplace writes a row with an existing key over the old one, so a repeated save
        // updates the row instead of adding a second one.
        App.getDaoSession().getMyGroupBeanDao().insertOrReplace(list);
    }

    public static MyGroupBean queryMyGroup() {
        List<MyGroupBean> list = App.getDaoSession().getMyGroupBeanDao().queryBuilder().list();
        // Only the first row is used, so the table is treated as holding a single current group.
        // When ToolUtils.isList rejects the list, the caller gets null.
        if (ToolUtils.isList(list)) {
            return list.get(0);
        }
        return null;
    }

    public static void insertMyGroupList(MyGroupListBean list) {
        App.getDaoSession().getMyGroupListBeanDao().insertOrReplace(list);
    }

    public static void DelMyGroupList() {
        App.getDaoSession().getMyGroupListBeanDao().deleteAll();
    }

    public static List<MyGroupListBean> queryMyGroupList(long max) {
        // The window runs back max milliseconds from now, e.g. max = 3,600,000 keeps rows from the
        // last hour. The cutoff is turned into a date value with TimeUtil.stampToDate, because
        // Time is compared against that form rather than a raw long.
        long stamp = System.currentTimeMillis() - max;
        // Newest upload comes first, because rows are sorted by UploadTime descending, not by
        // Time.
        return App.getDaoSession().getMyGroupListBeanDao().queryBuilder()
                .where(MyGroupListBeanDao.Properties.Time.ge(TimeUtil.stampToDate(stamp)))
                .orderDesc(MyGroupListBeanDao.Properties.UploadTime).list();
    }


    public static long insertFile(SaveLocationBean fileBean) {
        // Returns the row id from greenDAO, which callers can keep to address the row later.
        return App.getDaoSession().getSaveLocationBeanDao().insertOrReplace(fileBean);
    }

    public static void deleteGroupUploading() {
        App.getDaoSession().getGroupUploadingBeanDao().deleteAll();
    }

    public static long insertGroupUploading(GroupUploadingBean fileBean) {
        return App.getDaoSession().getGroupUploadingBeanDao().insertOrReplace(fileBean);
    }

    public static List<GroupUploadingBean> queryGroupTrack() {
        return App.getDaoSession().getGroupUploadingBeanDao().queryBuilder().list();
    }

    public static void deleteGroupUploading(String time) {

        // The time string is the primary key. ToolUtils.getLongValue turns it into the long key
        // that deleteByKey needs.
        App.getDaoSession().getGroupUploadingBeanDao().deleteByKey(ToolUtils.getLongValue(time));
    }

    public static List<GroupUploadingBean> queryGroupTrack(String time) {
        Log.d("OkHttp====Messages:", time);
        // The query compares Time with a millisecond value, so the date string is turned into a
        // stamp first.
        long stamp = TimeUtil.dateToStamp(time);
        // The extra 1000 ms skips rows up to one second after the given time. For example, a stamp
        // of 1,000,000 returns only rows whose Time is above 1,001,000.
        return App.getDaoSession().getGroupUploadingBeanDao().queryBuilder().where(GroupUploadingBeanDao.Properties.Time.gt(stamp + 1000)).list();
    }

    public static void deleteFile(SaveLocationBean fileBean) {
        App.getDaoSession().getSaveLocationBeanDao().delete(fileBean);
    }


    public static void insertTrack(TrackRecordBean trackRecordBean) {
        App.getDaoSession().getTrackRecordBeanDao().insertOrReplace(trackRecordBean);
    }

    public static void deleteTrack() {
        // Unlike the other methods, this returns quietly when the session or the track DAO is
        // missing.
        if (App.getDaoSession() == null) {
            return;
        }
        if (App.getDaoSession().getTrackRecordBeanDao() == null) {
            return;
        }

        App.getDaoSession().getTrackRecordBeanDao().deleteAll();
    }

    public static List<TrackRecordBean> queryTrack() {
        return App.getDaoSession().getTrackRecordBeanDao().queryBuilder().list();
    }


    /**
     * Conditions passed to where are ANDed: the Type must match, and the upload status must be
     * neither 5 nor 4. The highest Id comes first.
     */
    public static List<SaveLocationBean> queryAll(int type) {
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder().where(SaveLocationBeanDao.Properties.Type.in(type),
                SaveLocationBeanDao.Properties.UploadStatus.notIn(5),
                SaveLocationBeanDao.Properties.UploadStatus.notIn(4)).orderDesc(SaveLocationBeanDao.Properties.Id).list();
    }

    public static List<SaveLocationBean> queryMyUploadAll(int type) {
        // Returns the same rows as queryMyCun, but with no ordering, so the order follows the
        // database.
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder().where(SaveLocationBeanDao.Properties.Type.in(type), SaveLocationBeanDao.Properties.UploadStatus.in(4)).list();
    }

    public static List<SaveLocationBean> queryMyCun(int type) {
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder().where(SaveLocationBeanDao.Properties.Type.in(type), SaveLocationBeanDao.Properties.UploadStatus.in(4)).orderDesc(SaveLocationBeanDao.Properties.Id).list();
    }

    public static void queryTongBuADel() {
        // Removes every status 4 or 5 row in one delete statement. This is the set that
        // queryTongBuAll returns, so callers must read it before this runs. Because entities are
        // not detached, objects loaded before the delete stay in the session cache.
        App.getDaoSession().getSaveLocationBeanDao().queryBuilder().
                whereOr(SaveLocationBeanDao.Properties.UploadStatus.in(4), SaveLocationBeanDao.Properties.UploadStatus.in(5)).
                buildDelete().executeDeleteWithoutDetachingEntities();
    }


    public static List<SaveLocationBean> queryTongBuAll() {
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder().whereOr(SaveLocationBeanDao.Properties.UploadStatus.in(4), SaveLocationBeanDao.Properties.UploadStatus.in(5)).list();
    }


    public static List<SaveLocationBean> queryId(long id) {
        // Id is the key, so the list holds at most one row. It is returned as a list to match the
        // other queries.
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder().where(SaveLocationBeanDao.Properties.Id.in(id)).list();
    }

    public static List<SaveLocationBean> queryServerId(long id) {
        // More than one local row may share a server id, so every match is returned.
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder().where(SaveLocationBeanDao.Properties.ServiceId.in(id)).list();
    }


    public static void queryDelId(long id) {
        App.getDaoSession().getSaveLocationBeanDao().deleteByKey(id);
    }

    public static void insertGroupTrack(GroupListBean list) {
        App.getDaoSession().getGroupListBeanDao().insertOrReplace(list);
    }

    public static GroupListBean queryGroupIds(String id, int list) {
        // Rows are sorted by Times ascending, so index 0 is the earliest point and the last index
        // is the latest.
        List<GroupListBean> personnelBeans = App.getDaoSession().getGroupListBeanDao().queryBuilder()
                .where(GroupListBeanDao.Properties.PhotographerId.in(id))
                .orderAsc(GroupListBeanDao.Properties.Times).list();
        if (ToolUtils.isList(personnelBeans)) {
            // A list value of 1 returns the latest row, and any other value returns the earliest.
            // When ToolUtils.isList rejects the result, the method returns null.
            if (list == 1) {
                return personnelBeans.get(personnelBeans.size() - 1);
            } else {
                return personnelBeans.get(0);
            }
        }
        return null;
    }


    public static List<GroupListBean> queryGroupId(String id, long max) {
        // Times is compared directly as a millisecond stamp. For example, max = 600,000 keeps this
        // photographer's points from the last ten minutes, oldest first.
        long stamp = System.currentTimeMillis() - max;
        return App.getDaoSession().getGroupListBeanDao().queryBuilder()
                .where(GroupListBeanDao.Properties.PhotographerId.in(id), GroupListBeanDao.Properties.Times.ge(stamp))
                .orderAsc(GroupListBeanDao.Properties.Times).list();
    }

    public static void deleteGroupTrack() {
        // Both group-track tables are cleared: the one behind GroupPersonnelTrackBean first, then
        // the GroupListBean table.
        deleteGroupTrackNew();
        App.getDaoSession().getGroupListBeanDao().deleteAll();
    }


    public static List<SaveLocationBean> queryGouUploadAll() {
        // Selects type 1 rows with status 6 only; this status is left out of the other
        // upload-status filters.
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder().where(
                SaveLocationBeanDao.Properties.Type.in(1),
                SaveLocationBeanDao.Properties.UploadStatus.in(6))
                .list();
    }

    public static List<SaveLocationBean> queryLocalServer(int type, int status, int position) {
        SaveLocationBeanDao saveLocationBeanDao = App.getDaoSession().getSaveLocationBeanDao();
        // Type 2 with status 5 always sorts by CreateTime, whatever the position. Position 3 sorts
        // ascending and any other position sorts descending. For example, type 2, status 5,
        // position 1 is sorted by CreateTime descending, not by name.
        if (type == 2 && status == 5) {
            if (position == 3) {
                return saveLocationBeanDao.queryBuilder().where(
                        SaveLocationBeanDao.Properties.Type.in(type),
                        SaveLocationBeanDao.Properties.UploadStatus.in(status))
                        .orderAsc(SaveLocationBeanDao.Properties.CreateTime).list();
            } else {
                return saveLocationBeanDao.queryBuilder().where(
                        SaveLocationBeanDao.Properties.Type.in(type),
                        SaveLocationBeanDao.Properties.UploadStatus.in(status))
                        .orderDesc(SaveLocationBeanDao.Properties.CreateTime).list();
            }
        } else if (position == 1) {
            return saveLocationBeanDao.queryBuilder().where(
                    SaveLocationBeanDao.Properties.Type.in(type),
                    SaveLocationBeanDao.Properties.UploadStatus.in(status))
                    .orderAsc(SaveLocationBeanDao.Properties.LocationName).list();
        } else if (position == 2) {
            return saveLocationBeanDao.queryBuilder().where(
                    SaveLocationBeanDao.Properties.Type.in(type),
                    SaveLocationBeanDao.Properties.UploadStatus.in(status))
                    .orderDesc(SaveLocationBeanDao.Properties.LocationName).list();
        } else if (position == 3) {
            return saveLocationBeanDao.queryBuilder().where(
                    SaveLocationBeanDao.Properties.Type.in(type),
                    SaveLocationBeanDao.Properties.UploadStatus.in(status))
                    .orderAsc(SaveLocationBeanDao.Properties.SaveTime).list();
        } else {
            return saveLocationBeanDao.queryBuilder().where(
                    SaveLocationBeanDao.Properties.Type.in(type),
                    SaveLocationBeanDao.Properties.UploadStatus.in(status))
                    .orderDesc(SaveLocationBeanDao.Properties.SaveTime).list();
        }
    }


    public static List<SaveLocationBean> queryLocalServer(int type, int position) {
        SaveLocationBeanDao saveLocationBeanDao = App.getDaoSession().getSaveLocationBeanDao();
        // Statuses 5 and 4 are excluded here, the same pair that queryTongBuAll selects.
        int status = 5;
        int status2 = 4;
        if (position == 1) {
            return saveLocationBeanDao.queryBuilder().where(
                    SaveLocationBeanDao.Properties.Type.in(type),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status2))
                    .orderAsc(SaveLocationBeanDao.Properties.LocationName).list();
        } else if (position == 2) {
            return saveLocationBeanDao.queryBuilder().where(
                    SaveLocationBeanDao.Properties.Type.in(type),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status2))
                    .orderDesc(SaveLocationBeanDao.Properties.LocationName).list();
        } else if (position == 3) {
            // The time sort depends on type: type 1 uses SaveTime, and any other type uses
            // LastTime. For example, type 2 with position 4 sorts by LastTime descending.
            return saveLocationBeanDao.queryBuilder().where(
                    SaveLocationBeanDao.Properties.Type.in(type),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status2))
                    .orderAsc(type == 1 ? SaveLocationBeanDao.Properties.SaveTime :
                            SaveLocationBeanDao.Properties.LastTime).list();
        } else {
            return saveLocationBeanDao.queryBuilder().where(
                    SaveLocationBeanDao.Properties.Type.in(type),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status2))
                    .orderDesc(type == 1 ? SaveLocationBeanDao.Properties.SaveTime :
                            SaveLocationBeanDao.Properties.LastTime).list();
        }
    }

    public static List<SaveLocationBean> queryLocalServer(int type, int position, String name) {
        SaveLocationBeanDao saveLocationBeanDao = App.getDaoSession().getSaveLocationBeanDao();
        int status = 5;
        int status2 = 4;
        if (position == 1) {
            // LIKE with a trailing % is a prefix match, and any % or _ inside name also acts as a
            // wildcard. A null name becomes the pattern "null%" through Java string concatenation.
            return saveLocationBeanDao.queryBuilder().where(
                    SaveLocationBeanDao.Properties.Type.in(type),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status2),
                    SaveLocationBeanDao.Properties.LocationName.like(name + "%"))
                    .orderAsc(SaveLocationBeanDao.Properties.LocationName).list();
        } else if (position == 2) {
            return saveLocationBeanDao.queryBuilder().where(
                    SaveLocationBeanDao.Properties.Type.in(type),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status2),
                    SaveLocationBeanDao.Properties.LocationName.like(name + "%"))
                    .orderDesc(SaveLocationBeanDao.Properties.LocationName).list();
        } else if (position == 3) {
            return saveLocationBeanDao.queryBuilder().where(
                    SaveLocationBeanDao.Properties.Type.in(type),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status2),
                    SaveLocationBeanDao.Properties.LocationName.like(name + "%"))
                    .orderAsc(type == 1 ? SaveLocationBeanDao.Properties.SaveTime :
                            SaveLocationBeanDao.Properties.LastTime).list();
        } else {
            return saveLocationBeanDao.queryBuilder().where(
                    SaveLocationBeanDao.Properties.Type.in(type),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status),
                    SaveLocationBeanDao.Properties.UploadStatus.notIn(status2),
                    SaveLocationBeanDao.Properties.LocationName.like(name + "%"))
                    .orderDesc(type == 1 ? SaveLocationBeanDao.Properties.SaveTime :
                            SaveLocationBeanDao.Properties.LastTime).list();
        }
    }

    public static void deleteAll1() {
        // Clears the whole saved-location table, whatever the type or upload status.
        App.getDaoSession().getSaveLocationBeanDao().deleteAll();
    }


    public static boolean isContain(String id) {
        QueryBuilder<SaveLocationBean> qb = App.getDaoSession().getSaveLocationBeanDao().queryBuilder();
        // The id string is matched against the key column, and the method returns true when at
        // least one row has that Id.
        qb.where(SaveLocationBeanDao.Properties.Id.eq(id));
        qb.buildCount().count();
        return qb.buildCount().count() > 0;
    }


    public static List<SaveLocationBean> queryPicAll(int type) {
        // Keeps only rows of this type whose PicturesList is not null, with the highest Id first.
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder().where(SaveLocationBeanDao.Properties.Type.in(type),
                SaveLocationBeanDao.Properties.PicturesList.isNotNull()).orderDesc(SaveLocationBeanDao.Properties.Id).list();
    }


    public static void delNoteAll() {
        App.getDaoSession().getNoteBeanDao().deleteAll();
    }


    public static void delNote(NoteBean noteBean) {
        App.getDaoSession().getNoteBeanDao().delete(noteBean);
    }
    public static void insertNote(NoteBean noteBean) {
        App.getDaoSession().getNoteBeanDao().insertOrReplace(noteBean);
    }

    public static List<NoteBean> queryNoteNoUploadAll() {
        // Returns every note whose IsUpload flag is false, with no ordering.
        return App.getDaoSession().getNoteBeanDao().queryBuilder().where(NoteBeanDao.Properties.IsUpload.in(false)).list();
    }

    public static List<NoteBean> queryNoteTimeAll(int number) {
        // Pages hold ten notes each, and number starts at 0. For example, number = 2 gives offset
        // 20, which is the 21st to 30th newest notes by DataTime. greenDAO applies offset only
        // together with limit.
        return App.getDaoSession().getNoteBeanDao().queryBuilder().orderDesc(NoteBeanDao.Properties.DataTime).offset((10) * number).limit(10).list();
    }


    public static List<NoteBean> queryNoteTimeSection(String start, String end) {
        // The start and end bounds are both inclusive, and only notes not yet uploaded are
        // returned, newest first.
        return App.getDaoSession().getNoteBeanDao().queryBuilder().
                where(NoteBeanDao.Properties.IsUpload.in(false),
                        NoteBeanDao.Properties.DataTime.ge(start),
                        NoteBeanDao.Properties.DataTime.le(end))
                .orderDesc(NoteBeanDao.Properties.DataTime).
                        list();
    }


    public static List<NoteBean> queryNoteNewTen() {
        // Calling orderDesc before where still gives one query: the builder collects both and
        // returns the ten newest notes not yet uploaded.
        return App.getDaoSession().getNoteBeanDao().queryBuilder().orderDesc(NoteBeanDao.Properties.DataTime).
                where(NoteBeanDao.Properties.IsUpload.in(false)).offset(0).limit(10).
                list();
    }

    public static List<NoteBean> queryNoteTimeSection(String start, String end, int number) {
        // Unlike the two-argument overload, this does not filter on IsUpload, and it returns
        // ten-row pages in the same way as queryNoteTimeAll.
        return App.getDaoSession().getNoteBeanDao().queryBuilder().
                where(NoteBeanDao.Properties.DataTime.ge(start),
                        NoteBeanDao.Properties.DataTime.le(end))
                .orderDesc(NoteBeanDao.Properties.DataTime).
                        offset((10) * number).limit(10).
                        list();
    }

    public static List<SaveLocationBean> queryPicTime(String start, String end) {
        // Covers every type, using CreateTime with inclusive bounds, and the rows come back in
        // database order.
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder().where(SaveLocationBeanDao.Properties.PicturesList.isNotNull(),
                SaveLocationBeanDao.Properties.CreateTime.ge(start), SaveLocationBeanDao.Properties.CreateTime.le(end)).list();
    }


    public static List<NoteBean> queryIsSameNote(String time) {
        // Matches DataTime exactly, so callers can check whether a note with that timestamp
        // already exists before inserting.
        return App.getDaoSession().getNoteBeanDao().queryBuilder().where(NoteBeanDao.Properties.DataTime.eq(time)).list();
    }

    public static void insertNoteTrackList(NoteTrackListBean note) {
        // This is a plain insert, so unlike the insertOrReplace calls elsewhere, a row with an
        // existing key is not replaced.
        App.getDaoSession().getNoteTrackListBeanDao().insert(note);
    }


    public static void delNoteTrackList(NoteTrackListBean note) {
        // Loads the whole table and compares trace ids in memory, so the cost grows with the
        // number of stored rows.
        List<NoteTrackListBean> mList = App.getDaoSession().getNoteTrackListBeanDao().queryBuilder().list();
        if (ToolUtils.isList(mList)) {
            for (NoteTrackListBean bean : mList) {
                // Both the given note and each stored row need non-null trace details. Only the
                // first row with a matching trace id is deleted, because the loop then stops.
                if (note.getTraceDetails().getTraceId() == bean.getTraceDetails().getTraceId()) {
                    App.getDaoSession().getNoteTrackListBeanDao().delete(bean);
                    break;
                }
            }
        }
    }


    public static void delNoteTrackListId(DownloadBean note) {
        App.getDaoSession().getDownloadBeanDao().delete(note);
    }

    public static void insertNoteTrackListId(DownloadBean id) {
        // Uses plain insert, the same as insertNoteTrackList, rather than insertOrReplace.
        App.getDaoSession().getDownloadBeanDao().insert(id);
    }

    public static List<DownloadBean> queryNoteTrackListId() {
        return App.getDaoSession().getDownloadBeanDao().queryBuilder().list();
    }

    public static List<NoteTrackListBean> queryNoteTrackList(int number) {
        // Pages hold ten rows, with offset 10 * number. No ordering is set, so the contents of
        // each page follow database order.
        return App.getDaoSession().getNoteTrackListBeanDao().queryBuilder().offset(10 * number).limit(10).list();

    }


    public static List<SaveLocationBean> queryNoUploaded(int type) {
        // Returns rows with upload status 1 or 3 for the given type.
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder().where(
                SaveLocationBeanDao.Properties.Type.in(type),
                SaveLocationBeanDao.Properties.UploadStatus.in(1, 3)).list();
    }

    public static List<SaveLocationBean> queryLocCoordinates() {
        // whereOr matches type 1 or type 2 rows of any upload status.
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder().whereOr(
                SaveLocationBeanDao.Properties.Type.in(1), SaveLocationBeanDao.Properties.Type.in(2)).list();
    }

    /**
     * 新接口
     */
    public static void insertGroupTrackNew(GroupPersonnelTrackBean groupTrackBean) {
        // Writes a row into the group-track table that replaces GroupListBean. A row whose key
        // already exists is overwritten.
        App.getDaoSession().getGroupPersonnelTrackBeanDao().insertOrReplace(groupTrackBean);

    }

    public static void delGroupTrackListNew() {
        // 6 * 60 * 60 * 1000 = 21,600,000 ms, which is six hours. Rows whose Times is at or before
        // the cutoff count as expired.
        long stamp = System.currentTimeMillis() - 6 * 60 * 60 * 1000;
        GroupPersonnelTrackBeanDao groupTrackBeanDao = App.getDaoSession().getGroupPersonnelTrackBeanDao();
        // The expired rows are loaded first and then removed in a single transaction by
        // deleteInTx.
        groupTrackBeanDao.deleteInTx(groupTrackBeanDao.queryBuilder().where(GroupPersonnelTrackBeanDao.Properties.Times.le(stamp)).list());
    }

    public static List<GroupPersonnelTrackBean> queryGroupIdNew(String id, long max) {
        // This works like queryGroupId but reads the newer table: points for this photographer
        // from the last max milliseconds, oldest first.
        long stamp = System.currentTimeMillis() - max;

        GroupPersonnelTrackBeanDao groupTrackBeanDao = App.getDaoSession().getGroupPersonnelTrackBeanDao();
        return groupTrackBeanDao.queryBuilder().where(GroupPersonnelTrackBeanDao.Properties.PhotographerId.in(id), GroupPersonnelTrackBeanDao.Properties.Times.ge(stamp)).orderAsc(GroupPersonnelTrackBeanDao.Properties.Times).list();

    }

    public static GroupPersonnelTrackBean queryGroupIdsNew(String photographerId, int list) {
        List<GroupPersonnelTrackBean> personnelBeans = App.getDaoSession().getGroupPersonnelTrackBeanDao().queryBuilder()
                .where(GroupPersonnelTrackBeanDao.Properties.PhotographerId.in(photographerId))
                .orderAsc(GroupPersonnelTrackBeanDao.Properties.Times).list();
        // A list value of 1 returns the latest point, and any other value returns the earliest.
        // When ToolUtils.isList rejects the result, the method returns null.
        if (ToolUtils.isList(personnelBeans)) {
            if (list == 1) {
                return personnelBeans.get(personnelBeans.size() - 1);
            } else {
                return personnelBeans.get(0);
            }
        }
        return null;
    }

    public static void deleteGroupTrackNew() {
        // Clears the whole newer table; deleteGroupTrack calls this as well.
        App.getDaoSession().getGroupPersonnelTrackBeanDao().deleteAll();
    }
}
