package cn.com.elrotor.mobile.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.com.elrotor.mobile.common.db.tables.Shoucang;

/**
 * The favourites kept on the device, one row per news id, in a small SQLite database. add and del
 * answer through the Messenger: arg1 1 when done, -1 when there was nothing to do (already a
 * favourite / not one), -99 on an error; obj is the message to show. The local list is the
 * device's: token, classId and zt are not part of its key.
 */
public class ShoucangUtil {

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context.getApplicationContext(), "shoucang.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE shoucang (_id INTEGER PRIMARY KEY AUTOINCREMENT, newsID TEXT UNIQUE,"
                    + " flag INTEGER, IsAtlas INTEGER, IsPic INTEGER, PublishTime INTEGER, title TEXT, Url TEXT,"
                    + " pic TEXT, IsBigPic INTEGER, BigPic TEXT, ClassCn TEXT, itemType INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * 1 when the news id, or the page url, is a favourite; 0 otherwise.
     */
    public static int checkShoucang(Context context, String newsId, String classId, String zt, String url) {
        try (SQLiteDatabase db = new DbHelper(context).getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT _id FROM shoucang WHERE newsID = ? OR (Url <> '' AND Url = ?)",
                     new String[]{newsId, url})) {
            return cursor.moveToFirst() ? 1 : 0;
        }
    }

    public static void addShoucang(Context context, String token, Shoucang shoucang, Messenger messenger) {
        ContentValues values = new ContentValues();
        values.put("newsID", shoucang.newsID);
        values.put("flag", shoucang.flag);
        values.put("IsAtlas", shoucang.IsAtlas);
        values.put("IsPic", shoucang.IsPic);
        values.put("PublishTime", shoucang.PublishTime);
        values.put("title", shoucang.title);
        values.put("Url", shoucang.Url);
        values.put("pic", shoucang.pic);
        values.put("IsBigPic", shoucang.IsBigPic);
        values.put("BigPic", shoucang.BigPic);
        values.put("ClassCn", shoucang.ClassCn);
        values.put("itemType", shoucang.itemType);
        try (SQLiteDatabase db = new DbHelper(context).getWritableDatabase()) {
            long row = db.insertWithOnConflict("shoucang", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            if (row == -1) {
                answer(messenger, -1, "已收藏");
            } else {
                answer(messenger, 1, "收藏成功");
            }
        } catch (Exception e) {
            answer(messenger, -99, "收藏失败");
        }
    }

    public static void delShoucang(Context context, String token, String newsId, String classId, String zt, Messenger messenger) {
        try (SQLiteDatabase db = new DbHelper(context).getWritableDatabase()) {
            if (db.delete("shoucang", "newsID = ?", new String[]{newsId}) > 0) {
                answer(messenger, 1, "已取消收藏");
            } else {
                answer(messenger, -1, "未收藏");
            }
        } catch (Exception e) {
            answer(messenger, -99, "取消收藏失败");
        }
    }

    private static void answer(Messenger messenger, int code, String text) {
        Message msg = Message.obtain();
        msg.arg1 = code;
        msg.obj = text;
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
