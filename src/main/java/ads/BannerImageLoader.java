/*
 * Fetches or reads from storage the picture for one own ad in the background and passes it to its
 * banner. The variant comes from the banner's adSize; size -1 means the file is fetched every
 * time, any other size means a stored file named from key, extension and size is used and
 * downloaded first when missing. gif data becomes a Movie and anything else a Drawable; either is
 * put in the adController cache under bannerKey and given to setImage. When nothing decodes, the
 * banner's loading flag is set and, for the stored-file path, a failure report with eCode is sent.
 */
package ads;

import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import app.adnetwork.utils.AdNetworkUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public final class BannerImageLoader extends AsyncTask {
	public final BannerController banner;
	public final AdInfo adInfo;
	public final String bannerKey;
	public BannerImageLoader(BannerController banner, AdInfo adInfo, String bannerKey) {
		this.banner = banner;
		this.adInfo = adInfo;
		this.bannerKey = bannerKey;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		BufferedInputStream bis  = null;
		InputStream instream = null;
		Movie mv = null;
		Drawable upper = null;
		AdNetworkUtils.adTraceLog("自社 ロード開始");
		// adSize 50 and 60 have their own size and extension; every other height uses the default
		// pair.
		int size = banner.adSize == 50 ? adInfo.size50 : (banner.adSize == 60 ? adInfo.size60 : adInfo.sizeDefault);
		String ext = banner.adSize == 50 ? adInfo.ext50 : (banner.adSize == 60 ? adInfo.ext60 : adInfo.extDefault);
		// Stored file name, for example key_png_120 for extension png and size 120.
		String name = bannerKey + "_" + ext + "_" + size;
		String eName="";
		String eReason="";
		int eCode=-1;
		try{
			AdNetworkUtils.adTraceLog("URLConnection", "https://assets.studio.example/php/newApp/adBannerImage/"+bannerKey+"_"+(GameActivity.isJapanese ?"j":"e")+"."+ext);
			if (size == -1) {
				URL url = new URL(AdConfig.url("https://assets.studio.example/php/newApp/adBannerImage/" +bannerKey+"_"+(GameActivity.isJapanese ?"j":"e")+"."+ext));
				URLConnection connection = url.openConnection();
		  		// Two-second limits on connecting and reading; a timeout ends in the catch below.
		  		connection.setReadTimeout(2000);
		  		connection.setConnectTimeout(2000);
		  		instream  = connection.getInputStream();
		  		eCode=-1;
				if (ext.equals("gif")) {
		  			 size  = connection.getContentLength();
		  			 bis = new BufferedInputStream(instream);
		  			 // Marking with the content length lets Movie.decodeStream reset the stream
		  			 // anywhere within the image.
		  			 bis.mark(size);
		  			 mv  = Movie.decodeStream(bis);bis.close();
		  		} else {
		  			 upper  = Drawable.createFromStream(instream, "");
		  		}
				instream.close();
				if (mv != null || upper != null) {
					if (mv != null) {
						banner.adController.movieCache.put(bannerKey, mv);
					} else {
						banner.adController.imageCache.put(bannerKey, upper.mutate());
					}
					banner.setImage(upper, mv, adInfo.name);
				}
			}else{
				// eCode records how far the stored-file path got: 0 opening, 1 downloading, 2
				// copied, 3 reopened, 101 found stored; it gains 1 on open and 1 after decoding,
				// 1000 when decoding gave nothing and 10000 when no stream opened, so a stored gif
				// that won't decode ends at 1103.
				eCode=0;
				instream = banner.host.storage.openFileInputStream(name);
				if (instream == null) {
					eCode=1;
					URL urlUp = new URL(AdConfig.url("https://assets.studio.example/php/newApp/adBannerImage/" +bannerKey+"_"+(GameActivity.isJapanese ?"j":"e")+"."+ext));
					URLConnection connection = urlUp.openConnection();
			  		connection.setReadTimeout(2000);
			  		connection.setConnectTimeout(2000);
					if (ext.equals("gif")) {
						 // The gif length is saved beside the file because a later read from
						 // storage has no connection to ask, and mark needs it.
						 banner.host.storage.writeIntFile(connection.getContentLength(), name+"_size");
					}
					banner.host.storage.copyStreamToFile(name, connection.getInputStream());
					eCode=2;
					instream = banner.host.storage.openFileInputStream(name);
					eCode=3;
				} else {
					AdNetworkUtils.adTraceLog("URLConnection 保存済み", name);
					eCode=101;
				}
				if (instream != null){
					eCode++;
					if (ext.equals("gif")) {
						 size  = banner.host.storage.readIntFile(name+"_size").intValue();
						 bis = new BufferedInputStream(instream);
						bis.mark(size);
						 mv  = Movie.decodeStream(bis); bis.close();
							eCode++;
					} else {
						 upper  = Drawable.createFromStream(instream, "");
							eCode++;
					}
					instream.close();
					if(mv != null || upper != null){
						if (mv != null) {
							banner.adController.movieCache.put(bannerKey, mv);
						} else {
							banner.adController.imageCache.put(bannerKey, upper.mutate());
						}
						banner.setImage(upper, mv, adInfo.name);
					}else{
						eName="draw_Null";
						eCode+=1000;
						// Counts the stored file's bytes into eReason, giving inSize_0byte for an
						// empty file, which leads to the delete below.
						InputStream instreamIn = banner.host.storage.openFileInputStream(name);
						if(instreamIn != null){
							int inSize=0;
							byte[] buf=new byte[1024*5];
							while (true) {
								int read = instreamIn.read(buf, 0, buf.length);
								if (read == -1) {
									break;
								}else{
									inSize+=read;
								}
							}
							eReason="inSize_"+inSize+"byte";
							instreamIn.close();
						}
						if(eReason !=null && eReason.equals("inSize_0byte")){
							new java.io.File(banner.host.activity.getApplicationContext().getFilesDir() + name).delete();
						}
					}
				}else{
					eName="in_Null";
					eCode+=10000;
				}
			}
		}catch(Exception err){
			err.printStackTrace();
			eName=err.getClass().getName();
			eReason=err.getLocalizedMessage();
		}finally{
			// The stream is closed on a failed read or decode too.
			if (instream != null) {
				try { instream.close(); } catch (java.io.IOException ignored) { }
			}
		}
		AdNetworkUtils.adTraceLog("ロードできた？ gif:",mv !=null,"  png:",upper !=null);
		if (mv == null && upper == null) {
	  		AdNetworkUtils.adTraceLog("loadStudioBanner doInBackground NG", bannerKey,eCode,eName,eReason);
	  		// Sets loading on the banner, as BannerExpireTask does when an own ad ends.
	  		banner.loading = true;

			// The direct fetch path keeps eCode at -1, so only failures on the stored-file path
			// are reported.
			if(eCode>=0){
				PhpRequest req =  new PlainPhpRequest("otherPHP/bannerBreakDataSet.php");
				HashMap requestParams = req.params;
				req.init(banner.host);
				requestParams.put("bName", bannerKey);
				requestParams.put("eName",  eName);
				requestParams.put("error",  eReason+" "+(GameActivity.isJapanese ?"j":"e"));
				requestParams.put("eStat",  ""+eCode);
				req.send();
			}
		}
		// The result is delivered through setImage and the adController caches, not through the return
		// value.
		return null;
	}
}
