/*
 * Deep-copies an object by writing it to an in-memory byte stream and reading it back. Every
 * object reachable from src must be Serializable.
 */
package com.lanvedor.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 通过序列化深拷贝对象（对象须实现Serializable）
 */
public class CopyUtils {

    public static Object deepCopy(Object src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            out.flush();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
            return in.readObject();
        } catch (Exception e) {
            // Any failure, such as a non-serializable member, prints the error and returns null,
            // so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }
}
