// Stand-in for LitePal's LitePal facade: one table per model class over Android's SQLite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.DataHandler;

import java.util.List;

public class LitePal {
    public static void initialize(Context context) {
        DataHandler.init(context);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return DataHandler.find(modelClass, null);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(column);
    }

    /**
     * Deletes only the row in the table named after the class, while LitePal also deletes the rows
     * of associated models.
     */
    public static int delete(Class<?> modelClass, long id) {
        return DataHandler.db(modelClass).delete(modelClass.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return DataHandler.db(modelClass).update(modelClass.getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
    }
}
