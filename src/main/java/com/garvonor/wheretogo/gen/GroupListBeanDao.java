/*
 * Maps GroupListBean objects to and from rows of the GROUP_LIST_BEAN SQLite table for greenDAO's
 * AbstractDao, using the entity's nullable Long id as the key stored in "_id". createTable and
 * dropTable issue the schema statements. The two bindValues methods copy an entity into a prepared
 * insert or update statement. readKey and both readEntity methods rebuild the key or the entity
 * from a cursor row. One column order is shared by the Properties ordinals, the CREATE TABLE
 * column list, the 1-based bind indices (ordinal + 1) and the cursor indices (offset + ordinal),
 * so adding, removing or moving a column means changing all four together. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity, which is what getKey and hasKey
 * later report.
 */
package com.garvonor.wheretogo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvonor.wheretogo.gen.bean.GroupListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO for GroupListBean, with Long as the key type; AbstractDao calls the overridden methods
 * below to bind, read and key entities.
 */
public class GroupListBeanDao extends AbstractDao<GroupListBean, Long> {
    /**
     * The same table name is also written out literally inside the SQL strings of createTable and
     * dropTable, so renaming the table means editing those strings as well as this constant.
     */
    public static final String TABLENAME = "GROUP_LIST_BEAN";

    /**
     * Properties of entity GroupListBean, usable for query building and column lookups.
     */
    public static class Properties {
        /**
         * The only property with the primary-key flag set; it maps to "_id", which createTable
         * declares as INTEGER PRIMARY KEY, so SQLite treats it as the row id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property TeamId = new Property(1, String.class, "teamId", false, "TEAM_ID");
        public static final Property TeamPhotographerId = new Property(2, String.class, "teamPhotographerId", false, "TEAM_PHOTOGRAPHER_ID");
        public static final Property PhotographerId = new Property(3, String.class, "photographerId", false, "PHOTOGRAPHER_ID");
        public static final Property Name = new Property(4, String.class, "name", false, "NAME");
        public static final Property GroupName = new Property(5, String.class, "groupName", false, "GROUP_NAME");
        public static final Property GroupExplain = new Property(6, String.class, "groupExplain", false, "GROUP_EXPLAIN");
        public static final Property LeaderId = new Property(7, String.class, "leaderId", false, "LEADER_ID");
        public static final Property PoliticianId = new Property(8, String.class, "politicianId", false, "POLITICIAN_ID");
        public static final Property FinanceId = new Property(9, String.class, "financeId", false, "FINANCE_ID");
        public static final Property GroupTime = new Property(10, String.class, "groupTime", false, "GROUP_TIME");
        public static final Property AggregateTime = new Property(11, String.class, "aggregateTime", false, "AGGREGATE_TIME");
        public static final Property StartTime = new Property(12, String.class, "startTime", false, "START_TIME");
        public static final Property DissolutionTime = new Property(13, String.class, "dissolutionTime", false, "DISSOLUTION_TIME");
        public static final Property SaveTime = new Property(14, String.class, "saveTime", false, "SAVE_TIME");
        /**
         * A primitive long, so its column is created NOT NULL and it is read without a null check;
         * the same holds for every int, long, double and boolean property here.
         */
        public static final Property SaveLoneTime = new Property(15, long.class, "saveLoneTime", false, "SAVE_LONE_TIME");
        public static final Property Currency = new Property(16, String.class, "currency", false, "CURRENCY");
        public static final Property GroupCount = new Property(17, int.class, "groupCount", false, "GROUP_COUNT");
        public static final Property SignUpCount = new Property(18, int.class, "signUpCount", false, "SIGN_UP_COUNT");
        public static final Property TeamPeopleCount = new Property(19, int.class, "teamPeopleCount", false, "TEAM_PEOPLE_COUNT");
        public static final Property IsDissolution = new Property(20, int.class, "isDissolution", false, "IS_DISSOLUTION");
        public static final Property Remark = new Property(21, String.class, "remark", false, "REMARK");
        public static final Property UserName = new Property(22, String.class, "userName", false, "USER_NAME");
        public static final Property PoliticianName = new Property(23, String.class, "politicianName", false, "POLITICIAN_NAME");
        public static final Property FinanceName = new Property(24, String.class, "financeName", false, "FINANCE_NAME");
        public static final Property NoReadCount = new Property(25, String.class, "noReadCount", false, "NO_READ_COUNT");
        public static final Property Time = new Property(26, String.class, "time", false, "TIME");
        public static final Property Longitude = new Property(27, double.class, "longitude", false, "LONGITUDE");
        public static final Property Latitude = new Property(28, double.class, "latitude", false, "LATITUDE");
        public static final Property Altitude = new Property(29, int.class, "altitude", false, "ALTITUDE");
        public static final Property Avatar = new Property(30, String.class, "avatar", false, "AVATAR");
        /**
         * A Java boolean kept in an INTEGER column as 1 or 0; readEntity turns any non-zero value
         * back into true.
         */
        public static final Property IsSelect = new Property(31, boolean.class, "isSelect", false, "IS_SELECT");
        public static final Property Letter = new Property(32, String.class, "letter", false, "LETTER");
        public static final Property GroupInstruction = new Property(33, String.class, "groupInstruction", false, "GROUP_INSTRUCTION");
        public static final Property InstructionTime = new Property(34, String.class, "instructionTime", false, "INSTRUCTION_TIME");
        public static final Property HotelName = new Property(35, String.class, "hotelName", false, "HOTEL_NAME");
        /**
         * Unlike the other columns, this one keeps the camel-case name "uploadTime" as its SQL
         * column, and that exact name carries the unique index built in createTable.
         */
        public static final Property UploadTime = new Property(36, String.class, "uploadTime", false, "uploadTime");
        public static final Property Times = new Property(37, long.class, "times", false, "TIMES");
        public static final Property GroupId = new Property(38, String.class, "groupId", false, "GROUP_ID");
        public static final Property GroupPassword = new Property(39, String.class, "groupPassword", false, "GROUP_PASSWORD");
        public static final Property IsAllowId = new Property(40, int.class, "isAllowId", false, "IS_ALLOW_ID");
        public static final Property AlbumId = new Property(41, String.class, "albumId", false, "ALBUM_ID");
        public static final Property Temp1 = new Property(42, String.class, "temp1", false, "TEMP1");
        public static final Property Temp2 = new Property(43, String.class, "temp2", false, "TEMP2");
        public static final Property Temp3 = new Property(44, String.class, "temp3", false, "TEMP3");
        public static final Property Temp4 = new Property(45, String.class, "temp4", false, "TEMP4");
        public static final Property Temp5 = new Property(46, String.class, "temp5", false, "TEMP5");
        public static final Property IsHuaWei = new Property(47, int.class, "isHuaWei", false, "IS_HUA_WEI");
        /**
         * The column name is NO_GPSTIME, with no underscore between GPS and TIME, and raw SQL
         * against this column must spell it that way.
         */
        public static final Property NoGPSTime = new Property(48, int.class, "noGPSTime", false, "NO_GPSTIME");
    }

    /**
     * Builds the DAO from a DaoConfig alone, with no session attached.
     */
    public GroupListBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with its DaoSession attached as well as its config.
     */
    public GroupListBeanDao(DaoConfig config, DaoSession daoSession) {super(config, daoSession); }

    /**
     * Creates the table and its unique index; with ifNotExists true, both statements get IF NOT
     * EXISTS, so running this against a schema that already has them does nothing instead of
     * failing with an SQL error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive properties become NOT NULL columns and String or Long properties become
        // nullable ones; the trailing comments give each column's ordinal, which must match
        // Properties and the bind and read methods.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEAM_ID\" TEXT," + // 1: teamId
                "\"TEAM_PHOTOGRAPHER_ID\" TEXT," + // 2: teamPhotographerId
                "\"PHOTOGRAPHER_ID\" TEXT," + // 3: photographerId
                "\"NAME\" TEXT," + // 4: name
                "\"GROUP_NAME\" TEXT," + // 5: groupName
                "\"GROUP_EXPLAIN\" TEXT," + // 6: groupExplain
                "\"LEADER_ID\" TEXT," + // 7: leaderId
                "\"POLITICIAN_ID\" TEXT," + // 8: politicianId
                "\"FINANCE_ID\" TEXT," + // 9: financeId
                "\"GROUP_TIME\" TEXT," + // 10: groupTime
                "\"AGGREGATE_TIME\" TEXT," + // 11: aggregateTime
                "\"START_TIME\" TEXT," + // 12: startTime
                "\"DISSOLUTION_TIME\" TEXT," + // 13: dissolutionTime
                "\"SAVE_TIME\" TEXT," + // 14: saveTime
                "\"SAVE_LONE_TIME\" INTEGER NOT NULL ," + // 15: saveLoneTime
                "\"CURRENCY\" TEXT," + // 16: currency
                "\"GROUP_COUNT\" INTEGER NOT NULL ," + // 17: groupCount
                "\"SIGN_UP_COUNT\" INTEGER NOT NULL ," + // 18: signUpCount
                "\"TEAM_PEOPLE_COUNT\" INTEGER NOT NULL ," + // 19: teamPeopleCount
                "\"IS_DISSOLUTION\" INTEGER NOT NULL ," + // 20: isDissolution
                "\"REMARK\" TEXT," + // 21: remark
                "\"USER_NAME\" TEXT," + // 22: userName
                "\"POLITICIAN_NAME\" TEXT," + // 23: politicianName
                "\"FINANCE_NAME\" TEXT," + // 24: financeName
                "\"NO_READ_COUNT\" TEXT," + // 25: noReadCount
                "\"TIME\" TEXT," + // 26: time
                "\"LONGITUDE\" REAL NOT NULL ," + // 27: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 28: latitude
                "\"ALTITUDE\" INTEGER NOT NULL ," + // 29: altitude
                "\"AVATAR\" TEXT," + // 30: avatar
                "\"IS_SELECT\" INTEGER NOT NULL ," + // 31: isSelect
                "\"LETTER\" TEXT," + // 32: letter
                "\"GROUP_INSTRUCTION\" TEXT," + // 33: groupInstruction
                "\"INSTRUCTION_TIME\" TEXT," + // 34: instructionTime
                "\"HOTEL_NAME\" TEXT," + // 35: hotelName
                "\"uploadTime\" TEXT," + // 36: uploadTime
                "\"TIMES\" INTEGER NOT NULL ," + // 37: times
                "\"GROUP_ID\" TEXT," + // 38: groupId
                "\"GROUP_PASSWORD\" TEXT," + // 39: groupPassword
                "\"IS_ALLOW_ID\" INTEGER NOT NULL ," + // 40: isAllowId
                "\"ALBUM_ID\" TEXT," + // 41: albumId
                "\"TEMP1\" TEXT," + // 42: temp1
                "\"TEMP2\" TEXT," + // 43: temp2
                "\"TEMP3\" TEXT," + // 44: temp3
                "\"TEMP4\" TEXT," + // 45: temp4
                "\"TEMP5\" TEXT," + // 46: temp5
                "\"IS_HUA_WEI\" INTEGER NOT NULL ," + // 47: isHuaWei
                "\"NO_GPSTIME\" INTEGER NOT NULL );"); // 48: noGPSTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GROUP_LIST_BEAN_uploadTime ON \"GROUP_LIST_BEAN\"" +
                " (\"uploadTime\" ASC);");
    }

    /**
     * Drops the table; with ifExists false, SQLite raises an error if the table is missing.
     * Dropping a table in SQLite also removes its indexes, including the unique uploadTime index.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_LIST_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement whose parameters follow the table's column order;
     * parameter n holds the property with ordinal n - 1, so for example parameter 37 carries
     * uploadTime (ordinal 36).
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupListBean entity) {
        // The statement may be reused for many entities, and any nullable field that is null is
        // skipped below rather than bound; clearing first makes those skipped parameters NULL
        // instead of keeping the previous entity's values.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, and because "_id" is INTEGER PRIMARY KEY, SQLite
        // then assigns the next row id on insert.
        Long id = entity.getId();
        if(id != null) {
            stmt.bindLong(1, id);
        }

        String teamId = entity.getTeamId();
        if(teamId != null) {
            stmt.bindString(2, teamId);
        }

        String teamPhotographerId = entity.getTeamPhotographerId();
        if(teamPhotographerId != null) {
            stmt.bindString(3, teamPhotographerId);
        }

        String photographerId = entity.getPhotographerId();
        if(photographerId != null) {
            stmt.bindString(4, photographerId);
        }

        String name = entity.getName();
        if(name != null) {
            stmt.bindString(5, name);
        }

        String groupName = entity.getGroupName();
        if(groupName != null) {
            stmt.bindString(6, groupName);
        }

        String groupExplain = entity.getGroupExplain();
        if(groupExplain != null) {
            stmt.bindString(7, groupExplain);
        }

        String leaderId = entity.getLeaderId();
        if(leaderId != null) {
            stmt.bindString(8, leaderId);
        }

        String politicianId = entity.getPoliticianId();
        if(politicianId != null) {
            stmt.bindString(9, politicianId);
        }

        String financeId = entity.getFinanceId();
        if(financeId != null) {
            stmt.bindString(10, financeId);
        }

        String groupTime = entity.getGroupTime();
        if(groupTime != null) {
            stmt.bindString(11, groupTime);
        }

        String aggregateTime = entity.getAggregateTime();
        if(aggregateTime != null) {
            stmt.bindString(12, aggregateTime);
        }

        String startTime = entity.getStartTime();
        if(startTime != null) {
            stmt.bindString(13, startTime);
        }

        String dissolutionTime = entity.getDissolutionTime();
        if(dissolutionTime != null) {
            stmt.bindString(14, dissolutionTime);
        }

        String saveTime = entity.getSaveTime();
        if(saveTime != null) {
            stmt.bindString(15, saveTime);
        }
        // Primitive fields cannot be null, so they are bound without a check, which keeps the NOT
        // NULL columns filled.
        stmt.bindLong(16, entity.getSaveLoneTime());

        String currency = entity.getCurrency();
        if(currency != null) {
            stmt.bindString(17, currency);
        }
        // The int counts are widened to long, because the statement binds every integer column
        // through bindLong.
        stmt.bindLong(18, entity.getGroupCount());
        stmt.bindLong(19, entity.getSignUpCount());
        stmt.bindLong(20, entity.getTeamPeopleCount());
        stmt.bindLong(21, entity.getIsDissolution());

        String remark = entity.getRemark();
        if(remark != null) {
            stmt.bindString(22, remark);
        }

        String userName = entity.getUserName();
        if(userName != null) {
            stmt.bindString(23, userName);
        }

        String politicianName = entity.getPoliticianName();
        if(politicianName != null) {
            stmt.bindString(24, politicianName);
        }

        String financeName = entity.getFinanceName();
        if(financeName != null) {
            stmt.bindString(25, financeName);
        }

        String noReadCount = entity.getNoReadCount();
        if(noReadCount != null) {
            stmt.bindString(26, noReadCount);
        }

        String time = entity.getTime();
        if(time != null) {
            stmt.bindString(27, time);
        }
        // Coordinates go into REAL columns through bindDouble, while altitude is an int and goes
        // into an INTEGER column.
        stmt.bindDouble(28, entity.getLongitude());
        stmt.bindDouble(29, entity.getLatitude());
        stmt.bindLong(30, entity.getAltitude());

        String avatar = entity.getAvatar();
        if(avatar != null) {
            stmt.bindString(31, avatar);
        }
        // The boolean is stored as 1L for true and 0L for false, the form that readEntity decodes
        // with != 0.
        stmt.bindLong(32, entity.getIsSelect() ? 1L: 0L);

        String letter = entity.getLetter();
        if(letter != null) {
            stmt.bindString(33, letter);
        }

        String groupInstruction = entity.getGroupInstruction();
        if(groupInstruction != null) {
            stmt.bindString(34, groupInstruction);
        }

        String instructionTime = entity.getInstructionTime();
        if(instructionTime != null) {
            stmt.bindString(35, instructionTime);
        }

        String hotelName = entity.getHotelName();
        if(hotelName != null) {
            stmt.bindString(36, hotelName);
        }

        // Because of the unique index on uploadTime, inserting two rows with the same non-null
        // value here fails with a constraint error, whereas SQLite's unique indexes allow any
        // number of NULLs.
        String uploadTime = entity.getUploadTime();
        if(uploadTime != null) {
            stmt.bindString(37, uploadTime);
        }
        stmt.bindLong(38, entity.getTimes());

        String groupId = entity.getGroupId();
        if(groupId != null) {
            stmt.bindString(39, groupId);
        }

        String groupPassword = entity.getGroupPassword();
        if(groupPassword != null) {
            stmt.bindString(40, groupPassword);
        }
        stmt.bindLong(41, entity.getIsAllowId());

        String albumId = entity.getAlbumId();
        if(albumId != null) {
            stmt.bindString(42, albumId);
        }

        String temp1 = entity.getTemp1();
        if(temp1 != null) {
            stmt.bindString(43, temp1);
        }

        String temp2 = entity.getTemp2();
        if(temp2 != null) {
            stmt.bindString(44, temp2);
        }

        String temp3 = entity.getTemp3();
        if(temp3 != null) {
            stmt.bindString(45, temp3);
        }

        String temp4 = entity.getTemp4();
        if(temp4 != null) {
            stmt.bindString(46, temp4);
        }

        String temp5 = entity.getTemp5();
        if(temp5 != null) {
            stmt.bindString(47, temp5);
        }
        stmt.bindLong(48, entity.getIsHuaWei());
        // Parameter 49 is the last one and matches ordinal 48, the 49th column; the number of
        // parameters bound must equal the number of columns in the table.
        stmt.bindLong(49, entity.getNoGPSTime());
    }

    /**
     * Binds an entity to a plain Android SQLiteStatement in exactly the same order and with the
     * same null handling as the DatabaseStatement overload above, so any change to one must be
     * copied into the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupListBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if(id != null) {
            stmt.bindLong(1, id);
        }

        String teamId = entity.getTeamId();
        if(teamId != null) {
            stmt.bindString(2, teamId);
        }

        String teamPhotographerId = entity.getTeamPhotographerId();
        if(teamPhotographerId != null) {
            stmt.bindString(3, teamPhotographerId);
        }

        String photographerId = entity.getPhotographerId();
        if(photographerId != null) {
            stmt.bindString(4, photographerId);
        }

        String name = entity.getName();
        if(name != null) {
            stmt.bindString(5, name);
        }

        String groupName = entity.getGroupName();
        if(groupName != null) {
            stmt.bindString(6, groupName);
        }

        String groupExplain = entity.getGroupExplain();
        if(groupExplain != null) {
            stmt.bindString(7, groupExplain);
        }

        String leaderId = entity.getLeaderId();
        if(leaderId != null) {
            stmt.bindString(8, leaderId);
        }

        String politicianId = entity.getPoliticianId();
        if(politicianId != null) {
            stmt.bindString(9, politicianId);
        }

        String financeId = entity.getFinanceId();
        if(financeId != null) {
            stmt.bindString(10, financeId);
        }

        String groupTime = entity.getGroupTime();
        if(groupTime != null) {
            stmt.bindString(11, groupTime);
        }

        String aggregateTime = entity.getAggregateTime();
        if(aggregateTime != null) {
            stmt.bindString(12, aggregateTime);
        }

        String startTime = entity.getStartTime();
        if(startTime != null) {
            stmt.bindString(13, startTime);
        }

        String dissolutionTime = entity.getDissolutionTime();
        if(dissolutionTime != null) {
            stmt.bindString(14, dissolutionTime);
        }

        String saveTime = entity.getSaveTime();
        if(saveTime != null) {
            stmt.bindString(15, saveTime);
        }
        stmt.bindLong(16, entity.getSaveLoneTime());

        String currency = entity.getCurrency();
        if(currency != null) {
            stmt.bindString(17, currency);
        }
        stmt.bindLong(18, entity.getGroupCount());
        stmt.bindLong(19, entity.getSignUpCount());
        stmt.bindLong(20, entity.getTeamPeopleCount());
        stmt.bindLong(21, entity.getIsDissolution());

        String remark = entity.getRemark();
        if(remark != null) {
            stmt.bindString(22, remark);
        }

        String userName = entity.getUserName();
        if(userName != null) {
            stmt.bindString(23, userName);
        }

        String politicianName = entity.getPoliticianName();
        if(politicianName != null) {
            stmt.bindString(24, politicianName);
        }

        String financeName = entity.getFinanceName();
        if(financeName != null) {
            stmt.bindString(25, financeName);
        }

        String noReadCount = entity.getNoReadCount();
        if(noReadCount != null) {
            stmt.bindString(26, noReadCount);
        }

        String time = entity.getTime();
        if(time != null) {
            stmt.bindString(27, time);
        }
        stmt.bindDouble(28, entity.getLongitude());
        stmt.bindDouble(29, entity.getLatitude());
        stmt.bindLong(30, entity.getAltitude());

        String avatar = entity.getAvatar();
        if(avatar != null) {
            stmt.bindString(31, avatar);
        }
        stmt.bindLong(32, entity.getIsSelect() ? 1L: 0L);

        String letter = entity.getLetter();
        if(letter != null) {
            stmt.bindString(33, letter);
        }

        String groupInstruction = entity.getGroupInstruction();
        if(groupInstruction != null) {
            stmt.bindString(34, groupInstruction);
        }

        String instructionTime = entity.getInstructionTime();
        if(instructionTime != null) {
            stmt.bindString(35, instructionTime);
        }

        String hotelName = entity.getHotelName();
        if(hotelName != null) {
            stmt.bindString(36, hotelName);
        }

        String uploadTime = entity.getUploadTime();
        if(uploadTime != null) {
            stmt.bindString(37, uploadTime);
        }
        stmt.bindLong(38, entity.getTimes());

        String groupId = entity.getGroupId();
        if(groupId != null) {
            stmt.bindString(39, groupId);
        }

        String groupPassword = entity.getGroupPassword();
        if(groupPassword != null) {
            stmt.bindString(40, groupPassword);
        }
        stmt.bindLong(41, entity.getIsAllowId());

        String albumId = entity.getAlbumId();
        if(albumId != null) {
            stmt.bindString(42, albumId);
        }

        String temp1 = entity.getTemp1();
        if(temp1 != null) {
            stmt.bindString(43, temp1);
        }

        String temp2 = entity.getTemp2();
        if(temp2 != null) {
            stmt.bindString(44, temp2);
        }

        String temp3 = entity.getTemp3();
        if(temp3 != null) {
            stmt.bindString(45, temp3);
        }

        String temp4 = entity.getTemp4();
        if(temp4 != null) {
            stmt.bindString(46, temp4);
        }

        String temp5 = entity.getTemp5();
        if(temp5 != null) {
            stmt.bindString(47, temp5);
        }
        stmt.bindLong(48, entity.getIsHuaWei());
        stmt.bindLong(49, entity.getNoGPSTime());
    }

    /**
     * Reads only the key; offset is the cursor index of this entity's first column. It is 0 for a
     * plain query, but if this entity's columns start at cursor column 10, then "_id" is read from
     * column 10. A NULL "_id" yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the cursor row starting at offset, reading column offset + n for
     * ordinal n; with offset 5, for example, currency (ordinal 16) comes from cursor column 21.
     */
    @Override
    public GroupListBean readEntity(Cursor cursor, int offset) {
        // The arguments are passed positionally, so their order must match GroupListBean's
        // constructor parameters exactly, and nullable columns are checked with isNull so that SQL
        // NULL becomes Java null rather than an empty or zero value.
        GroupListBean entity = new GroupListBean( //
                cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1), // teamId
                cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2), // teamPhotographerId
                cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3), // photographerId
                cursor.isNull(offset + 4) ? null: cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null: cursor.getString(offset + 5), // groupName
                cursor.isNull(offset + 6) ? null: cursor.getString(offset + 6), // groupExplain
                cursor.isNull(offset + 7) ? null: cursor.getString(offset + 7), // leaderId
                cursor.isNull(offset + 8) ? null: cursor.getString(offset + 8), // politicianId
                cursor.isNull(offset + 9) ? null: cursor.getString(offset + 9), // financeId
                cursor.isNull(offset + 10) ? null: cursor.getString(offset + 10), // groupTime
                cursor.isNull(offset + 11) ? null: cursor.getString(offset + 11), // aggregateTime
                cursor.isNull(offset + 12) ? null: cursor.getString(offset + 12), // startTime
                cursor.isNull(offset + 13) ? null: cursor.getString(offset + 13), // dissolutionTime
                cursor.isNull(offset + 14) ? null: cursor.getString(offset + 14), // saveTime
                cursor.getLong(offset + 15), // saveLoneTime
                cursor.isNull(offset + 16) ? null: cursor.getString(offset + 16), // currency
                cursor.getInt(offset + 17), // groupCount
                cursor.getInt(offset + 18), // signUpCount
                cursor.getInt(offset + 19), // teamPeopleCount
                cursor.getInt(offset + 20), // isDissolution
                cursor.isNull(offset + 21) ? null: cursor.getString(offset + 21), // remark
                cursor.isNull(offset + 22) ? null: cursor.getString(offset + 22), // userName
                cursor.isNull(offset + 23) ? null: cursor.getString(offset + 23), // politicianName
                cursor.isNull(offset + 24) ? null: cursor.getString(offset + 24), // financeName
                cursor.isNull(offset + 25) ? null: cursor.getString(offset + 25), // noReadCount
                cursor.isNull(offset + 26) ? null: cursor.getString(offset + 26), // time
                cursor.getDouble(offset + 27), // longitude
                cursor.getDouble(offset + 28), // latitude
                cursor.getInt(offset + 29), // altitude
                cursor.isNull(offset + 30) ? null: cursor.getString(offset + 30), // avatar
                cursor.getShort(offset + 31) != 0, // isSelect
                cursor.isNull(offset + 32) ? null: cursor.getString(offset + 32), // letter
                cursor.isNull(offset + 33) ? null: cursor.getString(offset + 33), // groupInstruction
                cursor.isNull(offset + 34) ? null: cursor.getString(offset + 34), // instructionTime
                cursor.isNull(offset + 35) ? null: cursor.getString(offset + 35), // hotelName
                cursor.isNull(offset + 36) ? null: cursor.getString(offset + 36), // uploadTime
                cursor.getLong(offset + 37), // times
                cursor.isNull(offset + 38) ? null: cursor.getString(offset + 38), // groupId
                cursor.isNull(offset + 39) ? null: cursor.getString(offset + 39), // groupPassword
                cursor.getInt(offset + 40), // isAllowId
                cursor.isNull(offset + 41) ? null: cursor.getString(offset + 41), // albumId
                cursor.isNull(offset + 42) ? null: cursor.getString(offset + 42), // temp1
                cursor.isNull(offset + 43) ? null: cursor.getString(offset + 43), // temp2
                cursor.isNull(offset + 44) ? null: cursor.getString(offset + 44), // temp3
                cursor.isNull(offset + 45) ? null: cursor.getString(offset + 45), // temp4
                cursor.isNull(offset + 46) ? null: cursor.getString(offset + 46), // temp5
                cursor.getInt(offset + 47), // isHuaWei
                cursor.getInt(offset + 48) // noGPSTime
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row at offset, using the same
     * column-to-field mapping as the constructor-based readEntity, so the two read methods must
     * stay in step.
     */
    @Override
    public void readEntity(Cursor cursor, GroupListBean entity, int offset) {
        // The id is read as nullable, so a row whose "_id" is NULL clears the entity's key.
        entity.setId(cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0));
        entity.setTeamId(cursor.isNull(offset + 1) ? null: cursor.getString(offset + 1));
        entity.setTeamPhotographerId(cursor.isNull(offset + 2) ? null: cursor.getString(offset + 2));
        entity.setPhotographerId(cursor.isNull(offset + 3) ? null: cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null: cursor.getString(offset + 4));
        entity.setGroupName(cursor.isNull(offset + 5) ? null: cursor.getString(offset + 5));
        entity.setGroupExplain(cursor.isNull(offset + 6) ? null: cursor.getString(offset + 6));
        entity.setLeaderId(cursor.isNull(offset + 7) ? null: cursor.getString(offset + 7));
        entity.setPoliticianId(cursor.isNull(offset + 8) ? null: cursor.getString(offset + 8));
        entity.setFinanceId(cursor.isNull(offset + 9) ? null: cursor.getString(offset + 9));
        entity.setGroupTime(cursor.isNull(offset + 10) ? null: cursor.getString(offset + 10));
        entity.setAggregateTime(cursor.isNull(offset + 11) ? null: cursor.getString(offset + 11));
        entity.setStartTime(cursor.isNull(offset + 12) ? null: cursor.getString(offset + 12));
        entity.setDissolutionTime(cursor.isNull(offset + 13) ? null: cursor.getString(offset + 13));
        entity.setSaveTime(cursor.isNull(offset + 14) ? null: cursor.getString(offset + 14));
        // SAVE_LONE_TIME and the other primitive columns are NOT NULL in the schema, so they are
        // read directly with no isNull check.
        entity.setSaveLoneTime(cursor.getLong(offset + 15));
        entity.setCurrency(cursor.isNull(offset + 16) ? null: cursor.getString(offset + 16));
        entity.setGroupCount(cursor.getInt(offset + 17));
        entity.setSignUpCount(cursor.getInt(offset + 18));
        entity.setTeamPeopleCount(cursor.getInt(offset + 19));
        entity.setIsDissolution(cursor.getInt(offset + 20));
        entity.setRemark(cursor.isNull(offset + 21) ? null: cursor.getString(offset + 21));
        entity.setUserName(cursor.isNull(offset + 22) ? null: cursor.getString(offset + 22));
        entity.setPoliticianName(cursor.isNull(offset + 23) ? null: cursor.getString(offset + 23));
        entity.setFinanceName(cursor.isNull(offset + 24) ? null: cursor.getString(offset + 24));
        entity.setNoReadCount(cursor.isNull(offset + 25) ? null: cursor.getString(offset + 25));
        entity.setTime(cursor.isNull(offset + 26) ? null: cursor.getString(offset + 26));
        entity.setLongitude(cursor.getDouble(offset + 27));
        entity.setLatitude(cursor.getDouble(offset + 28));
        entity.setAltitude(cursor.getInt(offset + 29));
        entity.setAvatar(cursor.isNull(offset + 30) ? null: cursor.getString(offset + 30));
        // The stored 0 or 1 is read as a short, and any non-zero value becomes true.
        entity.setIsSelect(cursor.getShort(offset + 31) != 0);
        entity.setLetter(cursor.isNull(offset + 32) ? null: cursor.getString(offset + 32));
        entity.setGroupInstruction(cursor.isNull(offset + 33) ? null: cursor.getString(offset + 33));
        entity.setInstructionTime(cursor.isNull(offset + 34) ? null: cursor.getString(offset + 34));
        entity.setHotelName(cursor.isNull(offset + 35) ? null: cursor.getString(offset + 35));
        entity.setUploadTime(cursor.isNull(offset + 36) ? null: cursor.getString(offset + 36));
        entity.setTimes(cursor.getLong(offset + 37));
        entity.setGroupId(cursor.isNull(offset + 38) ? null: cursor.getString(offset + 38));
        entity.setGroupPassword(cursor.isNull(offset + 39) ? null: cursor.getString(offset + 39));
        entity.setIsAllowId(cursor.getInt(offset + 40));
        entity.setAlbumId(cursor.isNull(offset + 41) ? null: cursor.getString(offset + 41));
        entity.setTemp1(cursor.isNull(offset + 42) ? null: cursor.getString(offset + 42));
        entity.setTemp2(cursor.isNull(offset + 43) ? null: cursor.getString(offset + 43));
        entity.setTemp3(cursor.isNull(offset + 44) ? null: cursor.getString(offset + 44));
        entity.setTemp4(cursor.isNull(offset + 45) ? null: cursor.getString(offset + 45));
        entity.setTemp5(cursor.isNull(offset + 46) ? null: cursor.getString(offset + 46));
        entity.setIsHuaWei(cursor.getInt(offset + 47));
        entity.setNoGPSTime(cursor.getInt(offset + 48));
     }
    
    /**
     * rowId is the row id SQLite returned for the insert; since "_id" is INTEGER PRIMARY KEY, it
     * is the same value as "_id". For example, inserting an entity with a null id that SQLite
     * assigns row 7 sets the entity's id to 7 and returns 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(GroupListBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been given an id yet.
     */
    @Override
    public Long getKey(GroupListBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only when the entity already has an id. Unlike getKey, this method calls getId on the
     * entity without checking it, so the caller must pass a non-null entity.
     */
    @Override
    public boolean hasKey(GroupListBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that entities of this type can be changed in place, so an
     * insert can set their id through updateKeyAfterInsert and the in-place readEntity can refresh
     * them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
