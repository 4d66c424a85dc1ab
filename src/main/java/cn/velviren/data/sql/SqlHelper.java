package cn.velviren.data.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.velviren.data.FilePathHelper;
import cn.velviren.data.GlobalVar;
import cn.velviren.data.sql.model.Brand;
import cn.velviren.data.sql.model.Code;
import cn.velviren.data.sql.model.Device;
import cn.velviren.data.sql.model.Protocol;
import cn.velviren.data.sql.model.SystemMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The library database, kept under FilePathHelper's root. Each model has a table named
 * TABLE_PREF plus the model's name (tb_device ...) whose columns are the model's public fields,
 * the first of them the key. Its version is HREMOTE_LIB_VESION; a newer one rebuilds the tables.
 * The static calls go through the helper constructed last.
 */
public class SqlHelper extends SQLiteOpenHelper {
    private static final Class<?>[] MODELS = { Device.class, Brand.class, Protocol.class, Code.class, SystemMessage.class };
    private static SqlHelper current = null;

    public SqlHelper(Context context) {
        super(context, FilePathHelper.getAbsRootDir() + "/" + GlobalVar.DATABASE_NAME, null, GlobalVar.HREMOTE_LIB_VESION);
        if (current != null) {
            current.close();
        }
        current = this;
    }

    public void initDatabaseSystem() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> model : MODELS) {
            String columns = "";
            for (Field field : model.getFields()) {
                String column = field.getName() + (field.getType() == int.class ? " INTEGER" : " TEXT");
                columns += columns.isEmpty() ? column + " PRIMARY KEY" : ", " + column;
            }
            db.execSQL("CREATE TABLE " + tableOf(model) + " (" + columns + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> model : MODELS) {
            db.execSQL("DROP TABLE IF EXISTS " + tableOf(model));
        }
        onCreate(db);
    }

    public static String tableOf(Class<?> model) {
        return GlobalVar.TABLE_PREF + model.getSimpleName().toLowerCase(Locale.ROOT);
    }

    public static SQLiteDatabase getDb() {
        return current.getWritableDatabase();
    }

    /**
     * Stores each object in its class's table; a row whose key is already stored is skipped.
     */
    public static void insertToDb(List<?> list) throws Exception {
        for (Object item : list) {
            ContentValues values = new ContentValues();
            for (Field field : item.getClass().getFields()) {
                Object value = field.get(item);
                if (value instanceof Integer) {
                    values.put(field.getName(), (Integer) value);
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
            getDb().insert(tableOf(item.getClass()), null, values);
        }
    }

    /**
     * The rows of the model's table that match the where clause, whose values are given as
     * parameters.
     */
    public static <T> List<T> query(Class<T> model, String where, String... args) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = getDb().query(tableOf(model), null, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T row = model.newInstance();
                for (Field field : model.getFields()) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    field.set(row, field.getType() == int.class ? (Object) cursor.getInt(index) : cursor.getString(index));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * The stored row whose key is id, or null.
     */
    public static <T> T find(Class<T> model, String key, int id) {
        List<T> rows = query(model, key + " = ?", String.valueOf(id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Reads the server's answer {"count":N,"results":[...]}, each result holding the model's
     * fields by name.
     */
    public static <T> List<T> fromJson(Class<T> model, String json) throws Exception {
        List<T> rows = new ArrayList<>();
        JSONObject answer = (JSONObject) new JSONTokener(json).nextValue();
        int count = answer.getInt("count");
        JSONArray results = answer.getJSONArray("results");
        for (int i = 0; i < count; i++) {
            JSONObject data = results.getJSONObject(i);
            T row = model.newInstance();
            for (Field field : model.getFields()) {
                field.set(row, field.getType() == int.class ? (Object) data.getInt(field.getName()) : data.getString(field.getName()));
            }
            rows.add(row);
        }
        return rows;
    }
}
