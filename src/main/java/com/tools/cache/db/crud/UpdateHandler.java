/*
 * Updates the database row of a CacheDataSupport object identified by its key field. onUpdate
 * locks the shared mDatabase handle and finds the first field marked Row keyId. It then collects
 * column values into ContentValues through putFieldsValue and runs a single UPDATE in a
 * transaction. Date keys are matched by epoch milliseconds, in the same form SaveHandler stores
 * them.
 */
package com.tools.cache.db.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;
import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.exception.DataSupportException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;

@Instrumented
class UpdateHandler extends DataHandler{

    public UpdateHandler(SQLiteDatabase db){
        super(db);
    }

    /**
     * Returns the number of updated rows, or 0 when the key value is null or putFieldsValue added
     * nothing. A missing key field throws DataSupportException, which CacheDataSupport.update
     * turns into -1.
     */
    int onUpdate(CacheDataSupport baseObj) throws SecurityException, IllegalArgumentException,
            NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        synchronized (mDatabase) {
            int nRet = 0;
            List<Field> supportedFields = getSupportedFields(baseObj.getClassName());
            Field keyIdField = null;
            for (Field field : supportedFields) {
                Row row = field.getAnnotation(Row.class);
                if (row != null && row.keyId()) {
                    keyIdField = field;
                    break;
                }
            }
            if (keyIdField == null) {
                throw new DataSupportException("must contains key Id");
            }
            Object id = DynamicExecutor.getField(baseObj, keyIdField.getName(), baseObj.getClass());
            if(id!=null){
                if ("java.util.Date".equals(keyIdField.getType().getName())) {
                    Date date = (Date) id;
                    id = date.getTime();
                }
                ContentValues values = new ContentValues();
                putFieldsValue(baseObj, supportedFields, values);
                // SQLiteDatabase.update rejects empty values, so the update is skipped when no
                // column was collected.
                if (values.size() > 0) {
                    mDatabase.beginTransaction();
                    try {
                        if(!(mDatabase instanceof SQLiteDatabase)){
                            nRet = mDatabase.update(baseObj.getTableName(),
                                    values,
                                    keyIdField.getName() + " = ?",
                                    new String[] {id.toString()});
                        }else{
                            nRet = SQLiteInstrumentation.update(mDatabase,
                                    baseObj.getTableName(),
                                    values,
                                    keyIdField.getName() + " = ?",
                                    new String[] {id.toString()});
                        }


                        // If update throws, this line is skipped, endTransaction rolls back, and
                        // the exception reaches CacheDataSupport.update, which returns -1.
                        mDatabase.setTransactionSuccessful();
                    } finally {
                        mDatabase.endTransaction();
                    }
                }
            }

            return nRet;
        }
    }
}
