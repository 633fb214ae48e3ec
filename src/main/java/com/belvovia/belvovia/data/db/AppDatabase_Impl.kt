package com.belvovia.belvovia.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.belvovia.belvovia.data.db.dao.DailyActivityDao
import com.belvovia.belvovia.data.db.dao.DailyActivityDao_Impl
import com.belvovia.belvovia.data.db.dao.OngoingTrainingDao
import com.belvovia.belvovia.data.db.dao.OngoingTrainingDao_Impl
import com.belvovia.belvovia.data.db.dao.SportTypeDao
import com.belvovia.belvovia.data.db.dao.SportTypeDao_Impl
import com.belvovia.belvovia.data.db.dao.TournamentDao
import com.belvovia.belvovia.data.db.dao.TournamentDao_Impl
import com.belvovia.belvovia.data.db.dao.TrackAndSportDao
import com.belvovia.belvovia.data.db.dao.TrackAndSportDao_Impl
import com.belvovia.belvovia.data.db.dao.TrackDao
import com.belvovia.belvovia.data.db.dao.TrackDao_Impl

import javax.annotation.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class AppDatabase_Impl : AppDatabase() {
  private val _trackDao: Lazy<TrackDao> = lazy {
    TrackDao_Impl(this)
  }

  private val _tournamentDao: Lazy<TournamentDao> = lazy {
    TournamentDao_Impl(this)
  }

  private val _trackAndSportDao: Lazy<TrackAndSportDao> = lazy {
    TrackAndSportDao_Impl(this)
  }

  private val _ongoingTrainingDao: Lazy<OngoingTrainingDao> = lazy {
    OngoingTrainingDao_Impl(this)
  }

  private val _sportTypeDao: Lazy<SportTypeDao> = lazy {
    SportTypeDao_Impl(this)
  }

  private val _dailyActivityDao: Lazy<DailyActivityDao> = lazy {
    DailyActivityDao_Impl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(35) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Track` (`id` TEXT NOT NULL, `external_id` INTEGER NOT NULL, `type_id` INTEGER NOT NULL, `start_date` TEXT NOT NULL, `start_date_local` TEXT NOT NULL, `start_time_millis` TEXT, `start_date_user` TEXT, `moving_time` INTEGER, `distance` INTEGER, `elevation` REAL, `route` TEXT, `isUploaded` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `result` TEXT, `steps` INTEGER, `rating` INTEGER, `feedback` TEXT, `files` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `tournamentList` (`id` TEXT NOT NULL, `tournamentList` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `trackAndSportList` (`id` TEXT NOT NULL, `trackAndSportList` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `OngoingTraining` (`id` INTEGER NOT NULL, `lastSyncTime` INTEGER NOT NULL, `trackStartTimeInMilliseconds` INTEGER NOT NULL, `trackTimeInMilliseconds` INTEGER NOT NULL, `trackDistanceInMeters` REAL NOT NULL, `trackElevationInMeters` REAL NOT NULL, `trackStepsCount` INTEGER NOT NULL, `selectedSport` TEXT NOT NULL, `segmentNumber` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `sportType` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `DailyActivityRecord` (`id` TEXT NOT NULL, `endTimeMilliseconds` INTEGER NOT NULL, `stepsCount` INTEGER NOT NULL, `manualStepsCount` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `exerciseTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ba2c06cd60732757c7de9b380ef85c4')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `Track`")
        db.execSQL("DROP TABLE IF EXISTS `tournamentList`")
        db.execSQL("DROP TABLE IF EXISTS `trackAndSportList`")
        db.execSQL("DROP TABLE IF EXISTS `OngoingTraining`")
        db.execSQL("DROP TABLE IF EXISTS `sportType`")
        db.execSQL("DROP TABLE IF EXISTS `DailyActivityRecord`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsTrack: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(19)
        _columnsTrack.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("external_id", TableInfo.Column("external_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("type_id", TableInfo.Column("type_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("start_date", TableInfo.Column("start_date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("start_date_local", TableInfo.Column("start_date_local", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("start_time_millis", TableInfo.Column("start_time_millis", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("start_date_user", TableInfo.Column("start_date_user", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("moving_time", TableInfo.Column("moving_time", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("distance", TableInfo.Column("distance", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("elevation", TableInfo.Column("elevation", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("route", TableInfo.Column("route", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("isUploaded", TableInfo.Column("isUploaded", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("description", TableInfo.Column("description", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("result", TableInfo.Column("result", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("steps", TableInfo.Column("steps", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("rating", TableInfo.Column("rating", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("feedback", TableInfo.Column("feedback", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("files", TableInfo.Column("files", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrack: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTrack: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTrack: TableInfo = TableInfo("Track", _columnsTrack, _foreignKeysTrack,
            _indicesTrack)
        val _existingTrack: TableInfo = TableInfo.read(db, "Track")
        if (!_infoTrack.equals(_existingTrack)) {
          return RoomOpenHelper.ValidationResult(false,
              "Track(com.belvovia.belvovia.data.db.entity.TrackEntity).\n"
                      + " Expected:\n" + _infoTrack + "\n"
                      + " Found:\n" + _existingTrack)
        }
        val _columnsTournamentList: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(2)
        _columnsTournamentList.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTournamentList.put("tournamentList", TableInfo.Column("tournamentList", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTournamentList: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTournamentList: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTournamentList: TableInfo = TableInfo("tournamentList", _columnsTournamentList,
            _foreignKeysTournamentList, _indicesTournamentList)
        val _existingTournamentList: TableInfo = TableInfo.read(db, "tournamentList")
        if (!_infoTournamentList.equals(_existingTournamentList)) {
          return RoomOpenHelper.ValidationResult(false,
              "tournamentList(com.belvovia.belvovia.data.db.entity.TournamentListEntity).\n"
                      + " Expected:\n" + _infoTournamentList + "\n"
                      + " Found:\n" + _existingTournamentList)
        }
        val _columnsTrackAndSportList: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(2)
        _columnsTrackAndSportList.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackAndSportList.put("trackAndSportList", TableInfo.Column("trackAndSportList",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrackAndSportList: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTrackAndSportList: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTrackAndSportList: TableInfo = TableInfo("trackAndSportList",
            _columnsTrackAndSportList, _foreignKeysTrackAndSportList, _indicesTrackAndSportList)
        val _existingTrackAndSportList: TableInfo = TableInfo.read(db, "trackAndSportList")
        if (!_infoTrackAndSportList.equals(_existingTrackAndSportList)) {
          return RoomOpenHelper.ValidationResult(false,
              "trackAndSportList(com.belvovia.belvovia.data.db.entity.TrackAndSportListEntity).\n"
                      + " Expected:\n" + _infoTrackAndSportList + "\n"
                      + " Found:\n" + _existingTrackAndSportList)
        }
        val _columnsOngoingTraining: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(9)
        _columnsOngoingTraining.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingTraining.put("lastSyncTime", TableInfo.Column("lastSyncTime", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingTraining.put("trackStartTimeInMilliseconds",
            TableInfo.Column("trackStartTimeInMilliseconds", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingTraining.put("trackTimeInMilliseconds",
            TableInfo.Column("trackTimeInMilliseconds", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingTraining.put("trackDistanceInMeters",
            TableInfo.Column("trackDistanceInMeters", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingTraining.put("trackElevationInMeters",
            TableInfo.Column("trackElevationInMeters", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingTraining.put("trackStepsCount", TableInfo.Column("trackStepsCount", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingTraining.put("selectedSport", TableInfo.Column("selectedSport", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOngoingTraining.put("segmentNumber", TableInfo.Column("segmentNumber", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOngoingTraining: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesOngoingTraining: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoOngoingTraining: TableInfo = TableInfo("OngoingTraining", _columnsOngoingTraining,
            _foreignKeysOngoingTraining, _indicesOngoingTraining)
        val _existingOngoingTraining: TableInfo = TableInfo.read(db, "OngoingTraining")
        if (!_infoOngoingTraining.equals(_existingOngoingTraining)) {
          return RoomOpenHelper.ValidationResult(false,
              "OngoingTraining(com.belvovia.belvovia.data.db.entity.OngoingTrainingEntity).\n"
                      + " Expected:\n" + _infoOngoingTraining + "\n"
                      + " Found:\n" + _existingOngoingTraining)
        }
        val _columnsSportType: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(2)
        _columnsSportType.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSportType.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSportType: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSportType: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSportType: TableInfo = TableInfo("sportType", _columnsSportType,
            _foreignKeysSportType, _indicesSportType)
        val _existingSportType: TableInfo = TableInfo.read(db, "sportType")
        if (!_infoSportType.equals(_existingSportType)) {
          return RoomOpenHelper.ValidationResult(false,
              "sportType(com.belvovia.belvovia.data.db.entity.SportTypeEntity).\n"
                      + " Expected:\n" + _infoSportType + "\n"
                      + " Found:\n" + _existingSportType)
        }
        val _columnsDailyActivityRecord: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(6)
        _columnsDailyActivityRecord.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyActivityRecord.put("endTimeMilliseconds",
            TableInfo.Column("endTimeMilliseconds", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyActivityRecord.put("stepsCount", TableInfo.Column("stepsCount", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyActivityRecord.put("manualStepsCount",
            TableInfo.Column("manualStepsCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyActivityRecord.put("calories", TableInfo.Column("calories", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyActivityRecord.put("exerciseTime", TableInfo.Column("exerciseTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDailyActivityRecord: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesDailyActivityRecord: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDailyActivityRecord: TableInfo = TableInfo("DailyActivityRecord",
            _columnsDailyActivityRecord, _foreignKeysDailyActivityRecord,
            _indicesDailyActivityRecord)
        val _existingDailyActivityRecord: TableInfo = TableInfo.read(db, "DailyActivityRecord")
        if (!_infoDailyActivityRecord.equals(_existingDailyActivityRecord)) {
          return RoomOpenHelper.ValidationResult(false,
              "DailyActivityRecord(com.belvovia.belvovia.data.db.entity.DailyActivityRecordEntity).\n"
                      + " Expected:\n" + _infoDailyActivityRecord + "\n"
                      + " Found:\n" + _existingDailyActivityRecord)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "5ba2c06cd60732757c7de9b380ef85c4", "ae21ad8500a8d76beb34a72699b934ea")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Track", "tournamentList",
        "trackAndSportList", "OngoingTraining", "sportType", "DailyActivityRecord")
  }

  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `Track`")
      _db.execSQL("DELETE FROM `tournamentList`")
      _db.execSQL("DELETE FROM `trackAndSportList`")
      _db.execSQL("DELETE FROM `OngoingTraining`")
      _db.execSQL("DELETE FROM `sportType`")
      _db.execSQL("DELETE FROM `DailyActivityRecord`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> = HashMap<Class<out Any>,
        List<Class<out Any>>>()
    _typeConvertersMap.put(TrackDao::class.java, TrackDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TournamentDao::class.java, TournamentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TrackAndSportDao::class.java, TrackAndSportDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OngoingTrainingDao::class.java, OngoingTrainingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SportTypeDao::class.java, SportTypeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DailyActivityDao::class.java, DailyActivityDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun trackDao(): TrackDao = _trackDao.value

  public override fun tournamentListDao(): TournamentDao = _tournamentDao.value

  public override fun trackAndSportListDao(): TrackAndSportDao = _trackAndSportDao.value

  public override fun ongoingTrainingDao(): OngoingTrainingDao = _ongoingTrainingDao.value

  public override fun sportTypeDao(): SportTypeDao = _sportTypeDao.value

  public override fun dailyActivityDao(): DailyActivityDao = _dailyActivityDao.value
}
