/*
 * HTTP task base that reads a JSON reply with status, ret and data fields, hands data to the
 * subclass parseData on success, and ORs the outcome into the upper bits of resultCode. The
 * request code uses the low 12 bits, and getCode and getCategory split a result back into the code
 * and the outcome bits.
 */
package com.belrefen.common.base;

import android.text.TextUtils;

import com.belrefen.util.http.HttpThread;
import com.belrefen.util.http.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonTask extends HttpThread {

    protected abstract void parseData(String json) throws JSONException;

    /**
     *  message
     */
    public String message;
    public int status;

    private short flags = 0;
    /**
     * 
     * @param resultListener
     * @param code
     *            不能大于 0x0FFF，否则抛出异常
     */
    public JsonTask(ResultListener resultListener, short code) {

        super(resultListener, code);

        // The limit keeps the 12-bit code clear of the outcome bits 0x1000 to 0x4000 that onResult
        // ORs in.
        if (code > 0x0FFF) {
            throw new IllegalArgumentException("The code cannot be greater than 4095");
        }
    }

    @Override
    protected final boolean onBytes(byte[] response) {
        return false;
    }

    @Override
    protected final boolean onResult(String jsonString) throws JSONException {

        // 判断是否有结果（0x4000：无数据或解析失败）
        if (TextUtils.isEmpty(jsonString)) {
            flags = 16384;
        }

        JSONObject obj = null;
        /* 解析Json，尝试从中获取status */
        try {
            obj = new JSONObject(jsonString);
        } catch (JSONException e) {
            flags = 16384;
        }

        // 判断是否解析成功
        if (obj != null) {
            status = obj.optInt("status");
            message = obj.optString("ret");
            // Example: with resultCode 0x0012 and status 104, the result becomes 0x2012, so
            // getCode gives 0x012 and getCategory 0x2000; status 100 or 200 leaves 0x0012.
            switch (status) {
                case 100:
                case 200:
                    flags = 0;
                    break;
                case 104:
                case 105:
                    // 0x2000
                    flags = 8192;
                    break;
                default:
                    // 0x1000
                    flags = 4096;
                    break;
            }
            if (flags == 0) {
                String data = obj.optString("data");
                parseData(data);
            }
        } else {
            flags = 16384;
        }

        resultCode |= flags;


        return false;
    }

    public static final short getCode(short code) {
        return (short)(code & 0xFFF);
    }

    public static final short getCategory(short code) {
        return (short)(code & 0x7000);
    }

}
