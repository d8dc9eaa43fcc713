/*
 * Reads and writes chat message rows in table t4 of the shared app database. Most queries also
 * filter on f19 with the caller's uid. parseEntity turns one cursor row into a ChatEntity,
 * decoding columns f3, f4, f13, f14, f15 and f18 with DB_KEY, and the entity lookups route their
 * rows through it. upsertEntity goes the other way: it passes the same six columns through the
 * inherited encrypt, then updates or inserts. Public methods check the context and key arguments
 * up front and catch database exceptions, so "nothing found" and "failed" come back as the same
 * null, zero or false result.
 */
package com.dorvezo.biaobai.db.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorvezo.biaobai.db.AppDatabaseHelper;
import com.dorvezo.biaobai.db.StringEncryptor;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.util.RequestEncryptor;

import java.util.ArrayList;
import java.util.List;

public final class ChatMessageDao extends StringEncryptor{
	/**
	 * Bounds both the SQL LIMIT and the loop count in getChatHistory, so a page holds at most 20
	 * messages.
	 */
	private static final int MAX_PAGE_SIZE = 20;
	
	/**
	 * Maps the cursor's current row to a new ChatEntity and returns null only when the cursor is
	 * null; the encrypted columns are decoded here to match the encrypt calls in upsertEntity.
	 */
	private static ChatEntity parseEntity(Cursor cursor) {
		ChatEntity dto = null;
		if(cursor != null) {
			dto = new ChatEntity();
			
			dto.my_uid = cursor.getString(cursor.getColumnIndex("f19"));
			
			dto.session_id = cursor.getString(cursor.getColumnIndex("f1"));
			dto.session_type = cursor.getInt(cursor.getColumnIndex("f2"));
			dto.chat_receiver_phone = RequestEncryptor.decryptBody(DB_KEY, cursor.getString(cursor.getColumnIndex("f3")));
			dto.chat_receiver_uid = RequestEncryptor.decryptBody(DB_KEY, cursor.getString(cursor.getColumnIndex("f4")));
			dto.upload_code = cursor.getInt(cursor.getColumnIndex("f5"));
			dto.ser_net_err_code = cursor.getInt(cursor.getColumnIndex("f6"));
			dto.ser_net_err_msg = cursor.getString(cursor.getColumnIndex("f7"));
			// upsertEntity and updateRecvReport store f16 as 1 or 0; any value other than 1 reads
			// as false.
			dto.is_recv_report = cursor.getInt(cursor.getColumnIndex("f16")) == 1;
			dto.msg_id = cursor.getString(cursor.getColumnIndex("f8"));
			dto.local_msg_id = cursor.getInt(cursor.getColumnIndex("f9"));
			
			dto.action = cursor.getInt(cursor.getColumnIndex("f17"));
			dto.action_content = RequestEncryptor.decryptBody(DB_KEY, cursor.getString(cursor.getColumnIndex("f18")));
			
			dto.chat_time = cursor.getLong(cursor.getColumnIndex("f10"));
			dto.current_chat_time = cursor.getLong(cursor.getColumnIndex("f20"));
			
			dto.chat_ser_time = cursor.getLong(cursor.getColumnIndex("f11"));
			dto.chat_type = cursor.getInt(cursor.getColumnIndex("f12"));
			
			dto.sys_chat_type = cursor.getInt(cursor.getColumnIndex("f21"));
			dto.content = RequestEncryptor.decryptBody(DB_KEY, cursor.getString(cursor.getColumnIndex("f13")));
			
			// Called once content already holds the decrypted f13 value.
			dto.getSystemChatInfo();
			
			dto.image_sub_content = RequestEncryptor.decryptBody(DB_KEY, cursor.getString(cursor.getColumnIndex("f14")));
			dto.param_content = RequestEncryptor.decryptBody(DB_KEY, cursor.getString(cursor.getColumnIndex("f15")));
			
			// Called only after param_content has been decrypted from f15.
			dto.getFirstBiaoBaiParamFromParamContent();

			// 2: image message
			if(dto.chat_type == 2) {
				dto.getImageDataFromContent();
			}
			
			// If f22 or f23 is missing from the cursor, getColumnIndex gives -1 and the read
			// throws. The exception is swallowed, so any field not yet read keeps its ChatEntity
			// default.
			try {
				dto.resend = cursor.getInt(cursor.getColumnIndex("f22"));
				dto.sendid = cursor.getString(cursor.getColumnIndex("f23"));
			}catch(Exception e) {
			}
			
			// Same guard for f24; because getZhenXinHuaChatInfo sits inside the try, it is skipped
			// whenever the f24 read fails.
			try{
				dto.ext_param = cursor.getString(cursor.getColumnIndex("f24"));
				dto.getZhenXinHuaChatInfo();
			}catch(Exception e) {
			}
			
			// Runs for every row, outside both guarded blocks.
			dto.getQuanPostChatInfo();
			
		}
		return dto;
	}
	
	//maxdbid != 0时，从满足maxdbid && sessionId条件初始查出MAX_PAGE_SIZE条数据
	//maxdbid == 0时，查出满足sessionId条件初的前MAX_PAGE_SIZE条数据
	public static List<ChatEntity> getChatHistory(Context context, String sessionId, int maxdbid, String selfuid) {
		List<ChatEntity> list = null;
		
		if(context == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(selfuid)) {
			return list;
		}
		
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
			
			String condition = "";
			String[] params = null;

			// maxdbid 0 selects the newest page; any other value pages backwards through f9 <
			// maxdbid. Example: with maxdbid 100 and every id present, the rows returned have
			// local ids 80 to 99.
			if(maxdbid == 0) {
				condition = "f1 = ? AND f19 = ? ";
				params = new String[] {sessionId, selfuid};
			}else {
				condition = "f1 = ? AND f19 = ? AND f9 < ?";
				params = new String[] {sessionId, selfuid, String.valueOf(maxdbid)};
			}
			
			// Sorting by f9 descending with LIMIT 20 makes the query yield the newest qualifying
			// rows first.
			Cursor cursor = db.query("t4", null, condition, params, null, null, "f9 DESC", " "+MAX_PAGE_SIZE+" ");
			
			if(cursor != null) {
				try {
				if(cursor.moveToFirst()) {
					list = new ArrayList<ChatEntity>();
					
					while(true) {
						ChatEntity dto = parseEntity(cursor);
						// Inserting at index 0 reverses the descending cursor, so the list runs
						// oldest to newest; cursor rows 99, 98, 97 become [97, 98, 99].
						list.add(0, dto);
					
						// A second bound alongside the SQL LIMIT; the loop stops at 20 entries.
						if(list.size() >= MAX_PAGE_SIZE) {
							break;
						}
						if(!cursor.moveToNext()) {
							break;
						}
					}
				}
				} finally {
					// Closing in finally releases the cursor even when parseEntity throws, before
					// the outer catch returns null.
					cursor.close();
				}
			}
		}catch(Exception e) {
			e.toString();
			// A failure drops any partly built list, so callers get null here just as they do when
			// no rows match.
			list = null;
		}
		
		return list;
	}
	
	//desc : 通过消息ID MsgId 和自己的uid 查找聊天消息，内含发送是否成功等结果
	//Args : @param msgId 聊天消息ID
	//		@param selfuid 自己的ID
	//return： ChatEntity，消息实体，内含发送聊天是否成功等结果
	public static ChatEntity getByMsgId(Context context, String msgId, String selfuid) {
		ChatEntity dto = null;
		
		if(context == null || TextUtils.isEmpty(msgId) || TextUtils.isEmpty(selfuid)) {
			return dto;
		}
		
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
			
			String condition = "f8 = ? AND f19 = ? "; 
			
			String[] params = new String[] {msgId, selfuid};
			
			// If several rows share this message id and uid, only the first one returned is
			// parsed.
			Cursor cursor = db.query("t4", null, condition, params, null, null, null);
			if(cursor != null) {
				if(cursor.moveToFirst()) {
					dto = parseEntity(cursor);
				}
				cursor.close();
			}
		}catch(Exception e) {
			e.toString();
			dto = null;
		}
		
		return dto;
	}
	
	/**
	 * Looks up by local id f9 alone, without the f19 uid filter the other lookups use. A dbid of 0
	 * is accepted; negative values return null.
	 */
	public static ChatEntity getByLocalMsgId(Context context, int dbid) {
		ChatEntity dto = null;
		
		if(context == null || dbid < 0) {
			return dto;
		}
		
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
			
			String condition = "f9 = ? "; 
			
			String[] params = new String[] {String.valueOf(dbid)};
			
			Cursor cursor = db.query("t4", null, condition, params, null, null, null);
			if(cursor != null) {
				if(cursor.moveToFirst()) {
					dto = parseEntity(cursor);
				}
				cursor.close();
			}
		}catch(Exception e) {
			e.toString();
			dto = null;
		}
		
		return dto;
	}
	
	//desc ： 更新消息的回执状态
	//Args : @param msgId 聊天消息ID
	//		 @param selfuid 自己的ID
	//return： void
	public static void updateRecvReport(Context context, String msgId, String selfuid, boolean ok) {
		if(context == null || TextUtils.isEmpty(msgId) || TextUtils.isEmpty(selfuid)) {
			return ;
		}
		
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
			
			String[] params = new String[] {msgId, selfuid};
			
			ContentValues values = new ContentValues();
			// Writes 1 or 0, the values parseEntity reads as true or false. Every row matching the
			// message id and uid is changed, and errors are swallowed, so the caller cannot tell
			// whether anything was updated.
			values.put("f16", ok ? 1 : 0);
			
			db.update("t4", values, "f8 = ? AND f19 = ? ", params);
		}catch(Exception e) {
			e.toString();
		}
	}
	
	/**
	 * Deletes every row whose f9 equals dbid, for all users, since f19 is not filtered; errors are
	 * swallowed.
	 */
	public static void deleteByLocalMsgId(Context context, int dbid) {
		if(context == null || dbid < 0) {
			return;
		}
		
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
			
			String condition = "f9 = ? "; 
			
			String[] params = new String[] {String.valueOf(dbid)};
			
			db.delete("t4", condition, params);
			
		}catch(Exception e) {
			e.toString();
		}
		
	}
	
	//发送失败的聊天消息
	public static void markExpiredAsFailed(Context context, long expirtedPeriod, int chatType, String selfuid) {
		if(context == null || TextUtils.isEmpty(selfuid)) {
			return;
		}
		
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
			
			// Cutoff in milliseconds: with expirtedPeriod 60000 and the current time T, rows whose
			// f20 is earlier than T - 60000 qualify.
			long dis_time = System.currentTimeMillis() - expirtedPeriod;
			
			// chatType is concatenated into the SQL as an int, while status, cutoff and uid are
			// bound as string parameters.
			String condition = "f5 = ? AND f20 < ? AND f12 = " + chatType + " AND f19 = ? "; 
			// -2: still sending
			String[] params = new String[] {String.valueOf(-2), String.valueOf(dis_time), selfuid};
			
			ContentValues values = new ContentValues();
			// -3: send failed
			values.put("f5", -3);
			
			// Only rows still in the sending state move to failed; rows in any other f5 state are
			// left alone.
			db.update("t4", values, condition, params);
		}catch(Exception e) {
			e.toString();
		}
		
	}

	/**
	 * Updates the rows keyed by server message id and uid, or inserts one when none match.
	 */
	public static boolean upsertByMsgId(Context context, ChatEntity dto) {
		return upsertEntity(context, dto, "f8 = ? AND f19 = ? ", new String[] {dto.msg_id, dto.my_uid});
	}
	
	/**
	 * The same upsert, keyed by local id f9 and uid instead.
	 */
	public static boolean upsertByLocalMsgId(Context context, ChatEntity dto) {
		return upsertEntity(context, dto, "f9 = ? AND f19 = ? ", new String[] {String.valueOf(dto.local_msg_id),dto.my_uid});
	}
	
	/**
	 * Checks for an existing row with the given condition, then either updates every matching row
	 * or inserts a new one. Returns false on null input or on a thrown exception. An insert or
	 * update that changes nothing without throwing still returns true.
	 */
	private static boolean upsertEntity(Context context, ChatEntity dto, String condition, String[] params) {
		if(context == null || dto == null) {
			return false;
		}
		
		boolean ok = true;
		
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
			
			Cursor cursor = db.query("t4", null, condition, params, null, null, null);
			
			try {
			ContentValues values = new ContentValues();
			
			values.put("f19", dto.my_uid);
			
			// Empty strings are left out of values. On update the stored column keeps its old
			// value; on insert the column stays unset.
			if(!TextUtils.isEmpty(dto.session_id)) {
				values.put("f1", dto.session_id);
			}
			values.put("f2", dto.session_type);
			if(!TextUtils.isEmpty(dto.chat_receiver_phone)) {
				values.put("f3", encrypt(dto.chat_receiver_phone));
			}
			if(!TextUtils.isEmpty(dto.chat_receiver_uid)) {
				values.put("f4", encrypt(dto.chat_receiver_uid));
			}
			values.put("f5", dto.upload_code);
			values.put("f6", dto.ser_net_err_code);
			values.put("f16", dto.is_recv_report ? 1 : 0);
			// f9 is written on both paths, so an upsert keyed by f9 rewrites the key with the same
			// value.
			values.put("f9", dto.local_msg_id);
			values.put("f10", dto.chat_time);
			values.put("f20", dto.current_chat_time);
			values.put("f11", dto.chat_ser_time);
			values.put("f12", dto.chat_type);
			values.put("f21", dto.sys_chat_type);
			values.put("f22", dto.resend);
			
			values.put("f23", dto.sendid);
			
			values.put("f17", dto.action);
			if(!TextUtils.isEmpty(dto.action_content)) {
				values.put("f18", encrypt(dto.action_content));
			}
			
			if(!TextUtils.isEmpty(dto.msg_id)) {
				values.put("f8", dto.msg_id);
			}
			if(!TextUtils.isEmpty(dto.ser_net_err_msg)) {
				values.put("f7", dto.ser_net_err_msg);
			}
			
			if(!TextUtils.isEmpty(dto.ext_param)) {
				values.put("f24", dto.ext_param);
			}
			
			// content is saved before createSystemChatInfo and restored after f13 is built.
			// Whatever that call puts into content reaches the database, but the caller's entity
			// gets its original content back.
			String contentBak = dto.content;
			
			dto.createSystemChatInfo();
			
			if(!TextUtils.isEmpty(dto.content)) {
				values.put("f13", encrypt(dto.content));
			}
			
			dto.content = contentBak;
			
			// Cleared first so a stale image_sub_content is never written for non-image messages;
			// only setImageDataToContent, for chat_type 2, can refill it.
			dto.image_sub_content = null;
			
			// 2: image message
			if(dto.chat_type == 2) {
				dto.setImageDataToContent();
			}
			
			if(!TextUtils.isEmpty(dto.image_sub_content)) {
				values.put("f14", encrypt(dto.image_sub_content));
			}
			
			// Called just before param_content is read for f15, so whatever this call leaves in
			// param_content is what gets stored.
			dto.createFirstBiaoBaiParamContentFromParam();
			
			if(!TextUtils.isEmpty(dto.param_content)) {
				values.put("f15", encrypt(dto.param_content));
			}
			
			// An existing match triggers an update with the same condition, which rewrites every
			// matching row, not just the first.
			if(cursor != null && cursor.moveToFirst()) {
				db.update("t4", values, condition, params);
			}else {
				db.insert("t4", null, values);
			}
			
			} finally {
			// Closing in finally releases the cursor even when building values throws.
			if(cursor != null) {
				cursor.close();
			}
			}
		}catch(Exception e) {
			e.toString();
			ok = false;
		}
		
		return ok;
	}
	
	/**
	 * Counts distinct (message id, uid) pairs in the session where f16 = 0 and f5 = 0. Since the
	 * WHERE clause fixes the uid, this equals the number of distinct message ids, with a null id
	 * counted once.
	 */
	public static int countUnreported(Context context, String sessionId, String selfuid) {
		int count = 0;
		
		if(context == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(selfuid)) {
			return count;
		}
		
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
			
			String sql = "SELECT DISTINCT f8, f19 FROM t4 WHERE f1 = ? AND f19 = ? AND f16 = 0 AND f5 = 0";
			
			Cursor cursor = db.rawQuery(sql, new String[] {sessionId, selfuid});
			
			if(cursor != null) {
                count = cursor.getCount();
				cursor.close();
			}
		}catch(Exception e) {
			e.toString();
		}
		
		return count;
		
	}
	
	/**
	 * Returns the distinct message ids that countUnreported counts, in cursor order. The result is
	 * null when nothing matches or on error, never an empty list.
	 */
	public static List<String> getUnreportedMsgIds(Context context, String sessionId, String selfuid) {
		List<String> ids = null;
		
		if(context == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(selfuid)) {
			return ids;
		}
		
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
			
			String sql = "SELECT DISTINCT f8, f1 FROM t4 WHERE f1 = ? AND f19 = ? AND f16 = 0 AND f5 = 0";
			
			Cursor cursor = db.rawQuery(sql, new String[] {sessionId, selfuid});
			
			if(cursor != null) {
				if(cursor.moveToFirst()) {
					ids = new ArrayList<String>();
					
					while(true){
						ChatEntity dto = null;
						
						if(cursor != null) {
							// Only msg_id is kept; the temporary entity just holds the two columns
							// read from the row.
							dto = new ChatEntity();
							dto.session_id = cursor.getString(cursor.getColumnIndex("f1"));
							dto.msg_id = cursor.getString(cursor.getColumnIndex("f8"));
						}
						
						if(dto != null) {
							ids.add(dto.msg_id);
						}
						
						if(!cursor.moveToNext()) {
							break;
						}
					}
				}
				cursor.close();
			}
		}catch(Exception e) {
			e.toString();
			ids = null;
		}
		
		return ids;
		
	}
	
	/**
	 * Removes all of this user's messages in the session; rows of other users with the same
	 * session id stay.
	 */
	public static void deleteSession(Context context, String sessionId, String selfuid) {
		
		if(context == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(selfuid)) {
			return;
		}
		
		try {
			SQLiteDatabase db = AppDatabaseHelper.getSharedDatabase(context);
			
			String condition = "f1 = ? AND f19 = ? "; 
			
			String[] params = new String[] {sessionId, selfuid};
			
			db.delete("t4", condition, params);
			
		}catch(Exception e) {
			e.toString();
		}
	}
}
