/*
 * Stores and queries a set of string identifiers in a single-column SQLite table named "xiniaoid",
 * reached through a JaldeDorIdDBOpenHelper opened on the file "xiniaoid.db". add calls find first,
 * so a value already present is not inserted again and add reports false. add, delete and findAll
 * close the database after use, while find closes only its cursor.
 */
package com.norterio.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norterio.db.JaldeDorIdDBOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 小鸟号数据库增删改查dao层
 */
public class JaldeDorIdDao {

	/**
	 * Shared by every method; each call asks it for a fresh readable or writable database handle.
	 */
	private JaldeDorIdDBOpenHelper mHelper;

	public JaldeDorIdDao(Context context) {
		mHelper = new JaldeDorIdDBOpenHelper(context,
				"xiniaoid.db", null, 1);
	}

	/**
	 * 增加
	 * 
	 * @param xiniaoid
	 * @return 是否新增成功
	 */
	public boolean add(String xiniaoid) {
		boolean isSuccessed = false;
		// Duplicate check: an existing value makes add return false without touching the table.
		boolean isExist = find(xiniaoid);
		// 不存在，做增加操作
		if (!isExist) {
			long rowId = -1;
			SQLiteDatabase db = mHelper.getWritableDatabase();

			if (db.isOpen()) {
				ContentValues values = new ContentValues();
				values.put("xiniaoid",
						xiniaoid);

				// 插入数据
				rowId = db.insert("xiniaoid", null,
						values);

				db.close();
			}

			// SQLiteDatabase.insert returns -1 on error, so any other row id means the row was
			// written; a database that was not open also leaves -1 and a false result.
			if (rowId != -1) {
				isSuccessed = true;
			}
		}

		return isSuccessed;
	}

	/**
	 * 查找
	 * 
	 * @param xiniaoid
	 * @return 是否存在
	 */
	public boolean find(String xiniaoid) {
		boolean isExist = false;
		SQLiteDatabase db = mHelper.getReadableDatabase();

		// 根据xiniaoid查找
		Cursor cursor = db.query("xiniaoid", null,
				"xiniaoid=?",
				new String[] { xiniaoid }, null, null, null);

		// 查找到，则存在
		if (cursor.moveToFirst()) {
			isExist = true;
		}
		cursor.close();

		return isExist;
	}

	/**
	 * 删除
	 * 
	 * @param xiniaoid
	 * @return 是否删除成功
	 */
	public boolean delete(String xiniaoid) {
		SQLiteDatabase db = mHelper.getWritableDatabase();

		// 根据xiniaoid删除
		int rowCount = db.delete("xiniaoid",
				"xiniaoid=?",
				new String[] { xiniaoid });

		db.close();

		// True if at least one matching row was removed; a value that is not stored gives false.
		return rowCount > 0;
	}

	/**
	 * 查询所有小鸟号
	 * 
	 * @return 所有小鸟号的list
	 */
	public List<String> findAll() {

		List<String> lists = new ArrayList<String>();

		SQLiteDatabase db = mHelper.getReadableDatabase();

		if (db.isOpen()) {
			String table = "xiniaoid";
			String[] columns = { "xiniaoid" };

			Cursor cursor = db.query(table, columns, null, null, null, null,
					null);

			// Column 0 is the only requested column, so each row yields one identifier; an empty
			// table gives an empty list, not null.
			while (cursor.moveToNext()) {
				String xiniaoid = cursor.getString(0);
				lists.add(xiniaoid);
			}

			cursor.close();
			db.close();
		}

		return lists;
	}
}
