/*
 * Syncs the local records of downloadable gift and car animations with the list the server returns
 * for a given time, then downloads and unzips the archives that are missing. If the request or the
 * parse yields nothing, checkAnimGift retries from the stored records alone. Otherwise
 * handleAnimList inserts new ids and resets changed ones to state 0, then queues downloads.
 * Downloaders are kept in a map keyed by save path and are started one at a time, or three at a
 * time in the fallback. Each finished or failed download starts the next waiting one under a
 * shared lock. The task's result is always "", so callers get nothing back.
 */
package com.obdario.live.asynctask;

import android.content.Context;

import com.obdario.chat.dao.GiftDownLoadsDao;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveAnimBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.dorrerel.tools.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnimListAsyncTask extends AsyncTask<String, Integer, String> {
    private Context mContext;
    /**
     * Serialises the download callbacks, because downloadComplete and downloadFailed both change
     * the shared map and start the next downloader.
     */
    private Object lock = new Object();

    public AnimListAsyncTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        String resultStr = null;
        String time = params[0];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.animList(time);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            resultStr = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(resultStr)){
            // With no server data, the stored records are still checked, so pending or missing
            // animations are fetched anyway.
            checkAnimGift();
            return "";
        }else {
            List<LiveAnimBean> liveAnimBeens =new ParseServerInfo().parserLiveAnimInfo(resultStr);
            if (liveAnimBeens != null && liveAnimBeens.size()>0){
                handleAnimList(liveAnimBeens);
            }else {
                checkAnimGift();
            }
        }

        // Every path returns "", whether or not the list was fetched or any download was queued.
        return "";
    }

    private void handleAnimList(List<LiveAnimBean> liveAnimBeens) {
        // A new map is made per call, and the callbacks created in preDownload capture it, so each
        // run chains only its own downloads.
        ConcurrentHashMap<String,FileDownloader> downloaderMap = new ConcurrentHashMap<>();
        GiftDownLoadsDao gid = GiftDownLoadsDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
        // The stored "anim_list_time" value, "0" when absent, is the version stamp written into
        // every record in this run; this task only reads it.
        String time_stamp = AppData.getStringData("anim_list_time","0");
        for (int i = 0; i < liveAnimBeens.size(); i++) {
            LiveAnimBean liveAnimBeen = liveAnimBeens.get(i);
            // Entries without a zip URL, an id or a type are skipped and never stored.
            if ((!StringUtil.stringEmpty(liveAnimBeen.anim_zip))&& !StringUtil.stringEmpty(liveAnimBeen.id) && !StringUtil.stringEmpty(liveAnimBeen.type)){
                LiveAnimBean  animBean = gid.getLiveAnimBeanByGiftId(liveAnimBeen.id);
                // A new id is stored with state 0, which queues it below. A known id whose stored
                // stamp differs is reset to state 0, so stored "100" against current "200" forces
                // a new download.
                if (animBean == null ){
                    if (!StringUtil.stringEmpty(liveAnimBeen.id) && !StringUtil.stringEmpty(liveAnimBeen.type) && !StringUtil.stringEmpty(liveAnimBeen.anim_zip)) {
                        gid.add(liveAnimBeen.id, liveAnimBeen.type, liveAnimBeen.anim_zip, time_stamp, 0);
                    }
                }else{
                    if (!time_stamp.equals(animBean.time_stamp)){
                        gid.updata(animBean.id,time_stamp,0);
                    }
                }
            }
        }

        // The second pass covers every stored record, including ones the server no longer lists.
        ArrayList<LiveAnimBean> liveAnimBeanArrayList = gid.getLiveAnimBeans();
        Iterator <LiveAnimBean> iterator = liveAnimBeanArrayList.iterator();
        while (iterator.hasNext()){
            LiveAnimBean   bean= iterator.next();
            // State 0 is always queued. Other records are rechecked only for type gift or car, and
            // only by whether their unpacked folder is missing or empty; records of any other type
            // are left as they are.
            if(bean.state==0){
                preDownload(gid,downloaderMap,bean,time_stamp);
                continue;
            }
            if("gift".equals(bean.type)){
                File file = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + bean.id);
                fileExists(gid,downloaderMap,bean,file,time_stamp);
            }else if("car".equals(bean.type)){
                File file = new File(FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + bean.id);
                fileExists(gid,downloaderMap,bean,file,time_stamp);
            }
        }

        // Start only the first download; the rest are chained from downloadComplete and downloadFailed
        int i=0;
        if ( downloaderMap.size()>0){
            Iterator li = downloaderMap.entrySet().iterator();

            while(li.hasNext()&&i<1  ){
                Map.Entry<String,FileDownloader> entry=(Map.Entry<String,FileDownloader>)  li.next();
                FileDownloader fileDownloader = entry.getValue();
                // The callbacks only start downloaders whose type is 2024, so the ones that wait
                // in the map must carry that value, while the started one is set to 2022.
                fileDownloader.setmDownTtype(2022);
                fileDownloader.downFile();
                i++;
            }
        }


    }


    /**
     * A record is queued when its folder is missing or lists zero entries. When listFiles returns
     * null, as for a plain file, nothing is queued.
     */
    private void fileExists(GiftDownLoadsDao gid, ConcurrentHashMap<String,FileDownloader> downloaderMap,LiveAnimBean bean ,File f,String time_stamp){
        if(!f.exists()||(f.listFiles()!=null&&f.listFiles().length<=0)){
            preDownload(gid,downloaderMap,bean,time_stamp);
        }
    }

    /**
     * Creates a downloader for the record's zip URL but does not start it; starting is left to the
     * caller or to the chained callbacks. Every type, car included, saves to "anim_gift_<id>.zip",
     * and a second record with the same id replaces the first in the map.
     */
    private void preDownload(final GiftDownLoadsDao gid, final ConcurrentHashMap<String,FileDownloader> downloaderMap, final LiveAnimBean liveAnimBeen, final String time_stamp) {
        FileDownloader fileDownloader = new FileDownloader(liveAnimBeen.anim_zip, new DownloaderCallback() {
            @Override
            public void downloading(int progress) {

            }

            @Override
            public void downloadFailed(String savePath, int downType) {
                // On failure, another waiting downloader with type 2024 and a different path is
                // started first, so the chain goes on. When downType is 0, the record is also
                // deleted and its map entry removed, so the next sync inserts it again as new.
                // Other downType values keep both.
                synchronized (lock) {
                    Iterator next = downloaderMap.entrySet().iterator();
                    while (next.hasNext()) {
                        Map.Entry<String,FileDownloader> entry = (Map.Entry<String,FileDownloader>) next.next();
                        FileDownloader fileDownloader = entry.getValue();
                        if (fileDownloader.getmDownTtype() == 2024 && !entry.getKey().equals(savePath)) {
                            fileDownloader.setmDownTtype(2022);
                            fileDownloader.downFile();
                            break;
                        }
                    }
                    if (downType == 0) {
                        FileDownloader download = downloaderMap.get(savePath);
                        // Returning inside the synchronized block still releases the lock.
                        if (download == null) return;
                        LiveAnimBean bean = (LiveAnimBean) download.getTag();
                        if (bean != null && !StringUtil.stringEmpty(bean.id)) {
                            gid.delete(bean.id);
                        }
                        downloaderMap.remove(savePath);
                    }
                }
            }

            @Override
            public void downloadComplete(String downloadPath) {
                synchronized (lock) {
                    // downloadPath must equal the save path used as the map key, because the
                    // entry's tag gives the record to unpack. The entry is removed before the
                    // search so that the finished downloader cannot be picked again.
                    FileDownloader download = downloaderMap.get(downloadPath);
                    LiveAnimBean bean = (LiveAnimBean) download.getTag();
                    downloaderMap.remove(downloadPath);
                    if(downloaderMap!=null&&downloaderMap.size()>0){
                        Iterator li = downloaderMap.entrySet().iterator();
                        while(li.hasNext()){
                            Map.Entry<String,FileDownloader> entry=(Map.Entry<String,FileDownloader>)  li.next();
                            FileDownloader fileDownloader = entry.getValue();
                            if(fileDownloader.getmDownTtype()==2024){
                                fileDownloader.setmDownTtype(2022);
                                fileDownloader.downFile();
                                break;
                            }
                        }
                    }
                    // The archive is unpacked into the folder for its type; any other type leaves
                    // isSuccess false.
                    boolean isSuccess=false;
                    if ("gift".equals(bean.type)) {
                        isSuccess= ZipUtil.upZipFile(new File(downloadPath), FileManager.GIFT_SRC_IMG_PATH_GIFTS);
                    } else if ("car".equals(bean.type)) {
                        isSuccess= ZipUtil.upZipFile(new File(downloadPath), FileManager.GIFT_SRC_IMG_PATH_CARS);
                    } else if ("thumbnail_gift".equals(bean.type)) {
                        isSuccess= ZipUtil.upZipFile(new File(downloadPath), FileManager.GIFT_SRC_IMG_PATH_THUMBNAIL_GIFTS);
                    }
                    // Success sets state 1. Failure, including an unknown type, sets state 0, so
                    // the record is queued again on the next run.
                    if(isSuccess){
                        gid.updata(bean.id, time_stamp,1);
                    }else{
                        gid.updata(bean.id, time_stamp,0);
                    }

                }
            }
        }, false);
        fileDownloader.setSavePath(FileManager.GIFT_SRC_IMG_PATH + "anim_gift_" + liveAnimBeen.id + ".zip");
        fileDownloader.setTag(liveAnimBeen);
        downloaderMap.put(fileDownloader.getSavePath(), fileDownloader);
    }

    /**
     * Repeats the check pass of handleAnimList on the stored records alone, with no server update,
     * and starts up to three downloads at once.
     */
    private void checkAnimGift() {
        ConcurrentHashMap<String,FileDownloader> downloaderMap = new ConcurrentHashMap<>();
        GiftDownLoadsDao gid = GiftDownLoadsDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
        ArrayList<LiveAnimBean> liveAnimBeanArrayList = gid.getLiveAnimBeans();
        String time_stamp=AppData.getStringData("anim_list_time","0");
        Iterator<LiveAnimBean> iterator = liveAnimBeanArrayList.iterator();
        while (iterator.hasNext()){
            LiveAnimBean   bean= iterator.next();
            if(bean.state==0){
                preDownload(gid,downloaderMap,bean,time_stamp);
                continue;
            }
            if("gift".equals(bean.type)){
                File file = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + bean.id);
                fileExists(gid,downloaderMap,bean,file,time_stamp);
            }else if("car".equals(bean.type)){
                File file = new File(FileManager.GIFT_SRC_IMG_PATH_CARS + "anim_car_" + bean.id);
                fileExists(gid,downloaderMap,bean,file,time_stamp);
            }
        }

        int i=0;
        Iterator li = downloaderMap.entrySet().iterator();
        // With five queued, three start here and the other two are started one by one by the
        // callbacks as the running ones finish or fail.
        while(li.hasNext()&&i<3){
            Map.Entry<String,FileDownloader> entry=(Map.Entry<String,FileDownloader>)  li.next();
            FileDownloader fileDownloader = entry.getValue();
            fileDownloader.setmDownTtype(2022);
            fileDownloader.downFile();
            i++;

        }
    }
}
