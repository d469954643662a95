/*
 * Deep-copies an object by serializing it into an in-memory byte array and then deserializing a
 * fresh instance. Every object reachable from src must be Serializable. Any serialization or
 * stream error is rethrown as a RuntimeException instead of being returned as null.
 */
package cn.melvonor.carrepair.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BeanCloneUtil {


    //深度克隆，把要克隆的类里的应用类型的也实现序列化
    @SuppressWarnings("unchecked")
    public static <T> T cloneTo(T src){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        ObjectInputStream in = null;
        Object dist = null;
        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(src);
            // The flush pushes buffered object data into baos before toByteArray takes its
            // snapshot.
            out.flush();
            in = new ObjectInputStream(new ByteArrayInputStream(baos.toByteArray()));
            dist = in.readObject();
        }catch (Exception e){
            // This wraps checked failures such as NotSerializableException or
            // ClassNotFoundException.
            throw new RuntimeException(e);
        }finally {
            if (null != out){
                try {
                    out.close();
                }catch (IOException e){
                    throw new RuntimeException(e);
                }
            }

            if (null != in){

                try {
                    in.close();
                }catch (IOException e){
                    throw new RuntimeException(e);
                }
            }
        }

        // The cast is unchecked. A null src serializes as null and comes back as null.
        return  (T) dist;
    }


}
