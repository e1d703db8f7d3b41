/*
 * Data holder shared by the blog entity classes that extend it. It carries a count string and an
 * upload-result int, each readable both as a public field and through a getter and setter. It is
 * also a ParserBase and Serializable.
 */
package com.obdario.dynamic.entity;

import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

public class BlogCommonEntity extends ParserBase implements Serializable {
   /**
    * Changing this value makes instances serialized under the old value fail to deserialize.
    */
   private static final long serialVersionUID = 1L;
   public String count = "";
   public int isUploadSuccess = 0;

   public BlogCommonEntity() {
   }

   public BlogCommonEntity(String count, int isUploadSuccess) {
      this.count = count;
      this.isUploadSuccess = isUploadSuccess;
   }


   public String getCount() {
      return this.count;
   }

   public void setCount(String count) {
      this.count = count;
   }

   public int getIsUploadSuccess() {
      return this.isUploadSuccess;
   }

   /**
    * This is the only accessor here that logs, through AppLogs.PrintLog, before it stores the
    * value.
    */
   public void setIsUploadSuccess(int isUploadSuccess) {
      AppLogs.PrintLog("Tovin", " setIsUploadSuccess:" + isUploadSuccess);
      this.isUploadSuccess = isUploadSuccess;
   }

   public String toString() {
      return "BlogCommonEntity [count=" + count + ", isUploadSuccess=" + isUploadSuccess + "]";
   }

}
