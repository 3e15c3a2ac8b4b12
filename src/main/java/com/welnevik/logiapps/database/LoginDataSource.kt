/*
 * Reads, checks and edits rows of the login table through the database handle inherited from
 * DataSource, opened with the helper that getDbHelper returns. saveLogin calls exists first, so a
 * company and user id pair is inserted at most once, while delete removes a row by its id.
 */
package com.welnevik.logiapps.database

import android.content.ContentValues
import android.content.Context

class LoginDataSource(ctx: Context) : DataSource(ctx) {
    companion object {
        @Suppress("unused")
        val TAG = "login"
    }

    override fun getDbHelper(context: Context): ReferenceCountingHelper {
        return DatabaseHelper.getInstance(context)
    }

    fun getLogins(): List<Login> {
        val values = ArrayList<Login>()

        // All columns and rows are read with no filter or ordering.
        val cursor = database
                .query("login", null, null, null, null, null, null)

        while (cursor.moveToNext()) {
            val loginId = cursor.getInt(cursor.getColumnIndex("login_id"))
            val company = cursor.getString(cursor.getColumnIndex("company"))
            val userId = cursor.getString(cursor.getColumnIndex("userid"))
            values.add(Login(loginId, company!!, userId!!))
        }
        cursor.close()

        return values
    }

    fun exists(login: Login): Boolean {
        val selection = "company = ? AND userid = ?"
        // Elements 0 and 1 fill the two placeholders in selection in the same order, keeping the
        // values out of the SQL text.
        val selectionArgs = Array(2) {
            when(it) {
                0 -> login.company
                1 -> login.userid
                else -> TODO()
            }
        }
        val cursor = database.query("login",
                arrayOf("login_id"), selection,
                selectionArgs, null, null, null)
        val result: Boolean
        if( cursor.count > 0 ) {
            result = true
        } else {
            result = false
        }

        cursor.close()

        return result
    }


    fun saveLogin(login: Login) {
        if( exists(login) ) {
            return
        }

        val values = ContentValues()
        values.put("company", login.company)
        values.put("userid", login.userid)

        // Only company and userid are written; the loginId of the argument is not used.
        database.insert("login", null, values)
    }

    fun delete(loginId: Int) {
        database.delete("login",
                "login_id = ?", arrayOf(loginId.toString()))
    }

}
