/*
 * Turns a Serializable object into a String and back using Java object serialization. The bytes
 * travel as ISO-8859-1 text, which maps each byte value 0–255 to one character, so getBytes with
 * the same charset restores them exactly. I/O and class-lookup errors are logged through AppLogs
 * rather than thrown.
 */
package com.obdario.control.util;

import com.obdario.control.tools.AppLogs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class SerializeTool {

	/***
	 * 对象序列化
	 * 一个类要能序列化，必须实现Serializable这个接口
	 * @param obj 
	 */
	public static String classToString(Object obj){
		//生成序列化对象
		String objBody = null;
		ByteArrayOutputStream baops = null;
		ObjectOutputStream oos = null;
		try {
			baops = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baops);
			oos.writeObject(obj);
			//转字符串
			byte[] bytes=baops.toByteArray();
			// A multi-byte charset could alter byte runs that are not valid text, which would
			// break the round trip.
			objBody = new String(bytes,"ISO-8859-1");
		} catch(IOException e){
			AppLogs.PrintException(e);
		}finally{
			try{
				if(oos != null){
					oos.close();
				}
				if(baops != null){
					baops.close();
				}
			}catch (IOException e){
				 AppLogs.PrintException(e);
			}
		}
		// A write failure, such as a non-serializable member in the object graph, yields "" rather
		// than null.
		return objBody == null?"":objBody;
	}
	
	/***
	 * 对象反序列化
	 * @param objBody 对象的字符串
	 * @param clazz 对象类型
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T getClassFromString(String objBody,Class<T> clazz){
		if(objBody == null) return null;
		T obj = null;
		try {
			byte[] bytes = objBody.getBytes("ISO-8859-1");
			//生成反序列化对象
			ObjectInputStream ois = null;
			try {
				ois=new ObjectInputStream(new ByteArrayInputStream(bytes));
				// Bytes that do not form a valid stream, or that name a class that cannot be
				// loaded, leave obj null.
				obj = (T) ois.readObject();
			} catch (IOException e) {
				 AppLogs.PrintException(e);
			}catch (ClassNotFoundException e){
				AppLogs.PrintException(e);
			}finally{
				try{
					if(ois != null) ois.close();
				}catch (IOException e){
					AppLogs.PrintException(e);
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		return obj;
	}
	
}
