/*
 * Gives the app read and write access to a SQLite file that ships as a raw resource and is copied
 * into the directory given at construction. prepareDatabase has to run first: it copies the file
 * when it is missing, or replaces it when DB_VERSION is greater than the version id stored in the
 * file. Every public method then opens its own read-write connection on that path, runs one query
 * or change, and closes it, so no connection is kept between calls. Inserts write the new row id
 * back into the passed object, and changes report SUCCESS or ERROR through an optional callback.
 */
package com.norbelia.chwafa.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.norbelia.chwafa.R
import unnamed.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * SQLiteOpenHelper is given DB_NAME, but the methods here open the file at mPathToSaveDBFile
 * directly, and onCreate and onUpgrade only log, so the tables come from the copied file.
 */
class SQLiteDatabaseHelper(
  private val context: Context,
  path: String
) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

  private val mPathToSaveDBFile: String

  init {
    // Example: a path "dir" gives "dir/database.sqlite".
    mPathToSaveDBFile = StringBuffer(path).append("/").append(DB_NAME).toString()
  }

  /**
   * True means only that a file is at the path; prepareDatabase uses it to choose between a first
   * copy and a version check.
   */
  private fun checkDataBase(): Boolean {
    try {
      val dbFile = File(mPathToSaveDBFile)
      return dbFile.exists()
    } catch (e: IOException) {
      Logger.w(TAG, "${e.message}")
    }
    return false
  }

  @Throws(IOException::class)
  private fun copyDataBaseFromAssets() {
    val out = FileOutputStream(mPathToSaveDBFile)
    val buffer = ByteArray(1024)
    val inputStream = context.assets.open("")
    var length: Int
    while (inputStream.read(buffer).also { length = it } > 0) {
      out.write(buffer, 0, length)
      Logger.w("#DB", "writing>>")
    }
    out.flush()
    out.close()
    inputStream.close()
  }

  @Throws(IOException::class)
  private fun copyDataBaseFromRaw() {
    val out = FileOutputStream(mPathToSaveDBFile)
    val buffer = ByteArray(1024)
    val inputStream = context.resources.openRawResource(R.raw.database)
    var length: Int
    while (inputStream.read(buffer).also { length = it } > 0) {
      out.write(buffer, 0, length)
      Logger.w("#DB", "writing>>")
    }
    out.flush()
    out.close()
    inputStream.close()
  }

  /**
   * Called only from prepareDatabase, when the stored version is older than DB_VERSION, before the
   * fresh copy.
   */
  private fun deleteDb() {
    val file = File(mPathToSaveDBFile)
    if (file.exists()) {
      file.delete()
      Logger.w(TAG, "Database deleted.")
    }
  }

  /**
   * Reads version_id from the first row of the version table for prepareDatabase to compare with
   * DB_VERSION; the file must already exist.
   */
  private fun getVersionId(): Int {
    val db = openDatabase()
    val query = "SELECT $COLUMN_VERSION_ID FROM $TABLE_VERSION"
    val cursor = db.rawQuery(query, null)
    cursor.moveToFirst()
    val versionId = cursor.getInt(cursor.getColumnIndex(COLUMN_VERSION_ID))
    cursor.close()
    db.close()
    return versionId
  }

  /**
   * OPEN_READWRITE without CREATE_IF_NECESSARY, so opening fails if prepareDatabase has not put
   * the file in place.
   */
  private fun openDatabase(): SQLiteDatabase {
    return SQLiteDatabase.openDatabase(mPathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE)
  }

  fun addLucky(lucky: LuckyData, callback: ((SqlActionState) -> Unit)? = null) {
    val db: SQLiteDatabase = this.openDatabase()
    val values = ContentValues()
    values.apply {
      put(COLUMN_LUCKY_NAME, lucky.name)
      // The Boolean is stored as an integer, 1 for true and 0 for false, which the readers turn
      // back into a Boolean.
      put(COLUMN_LUCKY_EDITABLE, lucky.editable)
      put(COLUMN_LUCKY_DATE, lucky.date)
    }
    // insert returns the new row id, or -1 on failure. The new id is set on lucky (callers link
    // wheels to it), not passed to the callback.
    lucky.id = db.insert(TABLE_LUCKY, null, values).toInt()
    if (lucky.id != -1) {
      callback?.invoke(SqlActionState.SUCCESS)
    } else {
      callback?.invoke(SqlActionState.ERROR)
    }
    db.close()
  }

  fun addWheel(wheelData: WheelData, callback: ((SqlActionState) -> Unit)? = null) {
    val db: SQLiteDatabase = this.openDatabase()
    val values = ContentValues()
    values.apply {
      put(COLUMN_WHEEL_TEXT, wheelData.text)
      put(COLUMN_WHEEL_COLOR, wheelData.color)
      put(COLUMN_WHEEL_LUCKY_ID, wheelData.luckyId)
      put(COLUMN_WHEEL_DATE, wheelData.date)
    }
    // As in addLucky, the new row id is set on wheelData, so later edits and deletes find its row.
    wheelData.id = db.insert(TABLE_WHEEL, null, values).toInt()
    if (wheelData.id != -1) {
      callback?.invoke(SqlActionState.SUCCESS)
    } else {
      callback?.invoke(SqlActionState.ERROR)
    }
    db.close()
  }

  fun deleteLucky(id: Int, callback: ((SqlActionState) -> Unit)? = null) {
    val db: SQLiteDatabase = this.openDatabase()
    db.use {
      // The id goes in as a bound argument, and the callback runs inside use, before the
      // connection is closed.
      val state = if (it.delete(TABLE_LUCKY, "$COLUMN_LUCKY_ID = ?", arrayOf("" + id)) != -1) {
        SqlActionState.SUCCESS
      } else {
        SqlActionState.ERROR
      }
      if (callback != null) callback(state)
    }
    db.close()
  }

  fun deleteWheel(id: Int, callback: ((SqlActionState) -> Unit)? = null) {
    val db: SQLiteDatabase = this.openDatabase()
    db.use {
      val state = if (it.delete(TABLE_WHEEL, "$COLUMN_WHEEL_ID = ?", arrayOf("" + id)) != -1) {
        SqlActionState.SUCCESS
      } else {
        SqlActionState.ERROR
      }
      if (callback != null) callback(state)
    }
    db.close()
  }

  /**
   * Returns the first matching row. When no row matches, luckyList[0] throws and the catch returns
   * null; any open or query failure also gives null.
   */
  fun getLuckyById(id: Int): LuckyData? {
    try {
      val db: SQLiteDatabase = this.openDatabase()
      val cursor = db.rawQuery(
        "SELECT * FROM $TABLE_LUCKY WHERE $COLUMN_LUCKY_ID LIKE $id",
        null
      )
      val luckyList = ArrayList<LuckyData>()
      while (cursor.moveToNext()) {
        val luckyId = cursor.getInt(cursor.getColumnIndex(COLUMN_LUCKY_ID))
        val name = cursor.getString(cursor.getColumnIndex(COLUMN_LUCKY_NAME))
        // Any nonzero value counts as true here.
        val editable = cursor.getInt(cursor.getColumnIndex(COLUMN_LUCKY_EDITABLE)) != 0
        val date = cursor.getString(cursor.getColumnIndex(COLUMN_LUCKY_DATE))
        luckyList.add(LuckyData(luckyId, name, editable, date))
      }
      cursor.close()
      db.close()
      return luckyList[0]
    } catch (e: Exception) {
      return null
    }
  }

  /**
   * order.name, the constant's name, goes into the SQL rather than its values string: DESC gives
   * "ORDER BY id DESC", highest id first.
   */
  fun getLuckyItems(order: SQLiteOrderType): ArrayList<LuckyData> {
    val db: SQLiteDatabase = this.openDatabase()
    val cursor =
      db.rawQuery("SELECT * FROM $TABLE_LUCKY ORDER BY $COLUMN_LUCKY_ID ${order.name}", null)
    val luckyList = ArrayList<LuckyData>()
    while (cursor.moveToNext()) {
      val id = cursor.getInt(cursor.getColumnIndex(COLUMN_LUCKY_ID))
      val name = cursor.getString(cursor.getColumnIndex(COLUMN_LUCKY_NAME))
      // Only 1 counts as true here, while getLuckyById accepts any nonzero value.
      val editable = cursor.getInt(cursor.getColumnIndex(COLUMN_LUCKY_EDITABLE)) == 1
      val date = cursor.getString(cursor.getColumnIndex(COLUMN_LUCKY_DATE))
      luckyList.add(LuckyData(id, name, editable, date))
    }

    cursor.close()
    db.close()
    return luckyList
  }

  /**
   * The id is matched against lucky_id, so this returns all wheels of one lucky, highest wheel id
   * first by default.
   */
  fun getWheelById(id: Int, order: SQLiteOrderType = SQLiteOrderType.DESC): ArrayList<WheelData> {
    val db: SQLiteDatabase = this.openDatabase()
    val cursor =
      db.rawQuery(
        "SELECT * FROM $TABLE_WHEEL WHERE $COLUMN_WHEEL_LUCKY_ID=$id ORDER BY $COLUMN_WHEEL_ID ${order.name}",
        null
      )
    val wheelList = ArrayList<WheelData>()
    while (cursor.moveToNext()) {
      val wheelId = cursor.getInt(cursor.getColumnIndex(COLUMN_WHEEL_ID))
      val text = cursor.getString(cursor.getColumnIndex(COLUMN_WHEEL_TEXT))
      val color = cursor.getString(cursor.getColumnIndex(COLUMN_WHEEL_COLOR))
      val luckyId = cursor.getInt(cursor.getColumnIndex(COLUMN_WHEEL_LUCKY_ID))
      val date = cursor.getString(cursor.getColumnIndex(COLUMN_WHEEL_DATE))
      // editable is not read from the table; every returned wheel is marked true.
      wheelList.add(WheelData(wheelId, text, color, luckyId, true, date))
    }
    cursor.close()
    db.close()
    return wheelList
  }

  fun getWheels(): ArrayList<WheelData> {
    val db = this.openDatabase()
    // All wheels of every lucky, in ascending id order, since SQLite sorts ascending when no
    // direction is given.
    val cursor = db.rawQuery("SELECT * FROM $TABLE_WHEEL ORDER BY $COLUMN_WHEEL_ID", null)
    val wheelList = ArrayList<WheelData>()
    while (cursor.moveToNext()) {
      val wheelData = WheelData(
          cursor.getInt(cursor.getColumnIndex(COLUMN_WHEEL_ID)),
          cursor.getString(cursor.getColumnIndex(COLUMN_WHEEL_TEXT)),
          cursor.getString(cursor.getColumnIndex(COLUMN_WHEEL_COLOR)) ?: "",
          cursor.getInt(cursor.getColumnIndex(COLUMN_WHEEL_LUCKY_ID)),
          true,
          cursor.getString(cursor.getColumnIndex(COLUMN_WHEEL_DATE))
      )
      wheelList.add(wheelData)
    }
    cursor.close()
    db.close()
    return wheelList
  }

  /**
   * Any failure, including a missing file, returns false rather than throwing.
   */
  fun isLucky(id: Int): Boolean {
    try {
      val db = this.openDatabase()
      val query = "SELECT * FROM $TABLE_LUCKY WHERE $COLUMN_LUCKY_ID LIKE $id"
      val cursor = db.rawQuery(query, null)
      // The count has to be read while the cursor is still open
      val count = cursor.count
      cursor.close()
      db.close()
      return count != 0
    } catch (e: Exception) {
      return false
    }
  }

  /**
   * moveToFirst is true only when at least one row matched; unlike isLucky, exceptions propagate
   * to the caller.
   */
  fun isWheelExists(id: Int): Boolean {
    val db = this.openDatabase()
    val query = "SELECT * FROM $TABLE_WHEEL WHERE $COLUMN_WHEEL_ID=$id"
    val cursor = db.rawQuery(query, null)
    val result = cursor.moveToFirst()
    cursor.close()
    db.close()
    return result
  }

  override fun onCreate(db: SQLiteDatabase) {
    Logger.w(TAG, "onCreate() ${db.path}")
  }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    Logger.w(TAG, "onUpgrade() ${db.path}")
  }

  /**
   * Example: with DB_VERSION 1, a file whose version_id is 0 is deleted and copied again, while
   * one storing 1 is kept. Copy errors are logged rather than thrown, but a failure inside
   * getVersionId still reaches the caller.
   */
  @Throws(IOException::class)
  fun prepareDatabase() {
    if (checkDataBase()) {
      if (DB_VERSION > getVersionId()) {
        Logger.w(TAG, "Database version is higher than old.")
        deleteDb()
        try {
          copyDataBaseFromRaw()
        } catch (e: IOException) {
          Logger.e(TAG, "${e.message}")
        }
      }
    } else {
      try {
        copyDataBaseFromRaw()
      } catch (e: IOException) {
        Logger.e(TAG, "${e.message}")
      }
    }
  }

  /**
   * The row is matched by lucky.id, so an object still holding -1 (never stored) changes no row.
   */
  fun updateLucky(lucky: LuckyData, callback: ((SqlActionState) -> Unit)? = null) {
    val db: SQLiteDatabase = this.openDatabase()
    val values = ContentValues()
    values.apply {
      put(COLUMN_LUCKY_NAME, lucky.name)
      put(COLUMN_LUCKY_EDITABLE, lucky.editable)
      put(COLUMN_LUCKY_DATE, lucky.date)
    }
    if (db.update(TABLE_LUCKY, values, "$COLUMN_LUCKY_ID = ?", arrayOf(lucky.id.toString())) != -1) {
      callback?.invoke(SqlActionState.SUCCESS)
    } else {
      callback?.invoke(SqlActionState.ERROR)
    }
    db.close()
  }

  fun updateWheel(wheelData: WheelData, callback: ((SqlActionState) -> Unit)? = null) {
    val db: SQLiteDatabase = this.openDatabase()
    val values = ContentValues()
    values.apply {
      put(COLUMN_WHEEL_TEXT, wheelData.text)
      put(COLUMN_WHEEL_COLOR, wheelData.color)
      // lucky_id is rewritten too, so this call can also move a wheel to another lucky.
      put(COLUMN_WHEEL_LUCKY_ID, wheelData.luckyId)
      put(COLUMN_WHEEL_DATE, wheelData.date)
    }
    if (db.update(TABLE_WHEEL, values, "$COLUMN_WHEEL_ID = ?", arrayOf(wheelData.id.toString()))
        != -1
    ) {
      callback?.invoke(SqlActionState.SUCCESS)
    } else {
      callback?.invoke(SqlActionState.ERROR)
    }
    db.close()
  }

  /**
   * The wheel and lucky tables share the column names id and date, but each table keeps its own
   * constants.
   */
  companion object {
    private val TAG = SQLiteDatabaseHelper::class.java.name

    // Columns
    const val COLUMN_WHEEL_COLOR = "color"
    const val COLUMN_WHEEL_DATE = "date"
    const val COLUMN_WHEEL_ID = "id"
    const val COLUMN_WHEEL_LUCKY_ID = "lucky_id"
    const val COLUMN_LUCKY_DATE = "date"
    const val COLUMN_LUCKY_EDITABLE = "editable"
    const val COLUMN_LUCKY_ID = "id"
    const val COLUMN_LUCKY_NAME = "name"
    const val COLUMN_WHEEL_TEXT = "text"

    // Version
    const val COLUMN_VERSION_ID = "version_id"

    const val DB_NAME = "database.sqlite"
    const val DB_VERSION = 1

    // Lucky
    const val TABLE_LUCKY = "tbl_lucky"

    // Version
    const val TABLE_VERSION = "tbl_version"

    // Wheel
    const val TABLE_WHEEL = "tbl_wheel"
  }
}
