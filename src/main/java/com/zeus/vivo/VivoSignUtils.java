package com.zeus.vivo;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * vivo's order signature: the non-empty params as k=v sorted by key and joined by "&", then
 * "&" + md5(appKey), all of it MD5-hashed. Hashes are lower-case hex.
 */
public class VivoSignUtils {

    public static String getVivoSign(Map<String, String> params, String appKey) {
        List<String> pairs = new ArrayList<>();
        // TreeMap sorts the keys, so the signature does not depend on the caller's map order. Null
        // and empty values are left out.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                pairs.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        return md5(TextUtils.join("&", pairs) + "&" + md5(appKey));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x keeps the leading zeros that BigInteger drops, so every hash is 32 hex
            // characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
