/*
 * Fetches one resource in the background and, for an image, builds the title-upper ad views from
 * it on the UI thread. doInBackground picks image or text handling from the url's ending and
 * passes the data to ServerClient.onImageLoaded or onTextLoaded. The value it returns is what
 * onPostExecute receives. For a Drawable, onPostExecute looks up the owner's iconName in the
 * host's adInfoList and stores an icon button on the titleAdList record named SELVEVIK. It then
 * fills the slot's title, body and close TextViews. The owner's owner must be a GameActivity, and
 * each branch is gated by owner.checkCallback.
 */
package ads;

import android.view.View;
import android.util.TypedValue;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.AsyncTask;
import android.widget.TextView;

import app.line.ShareManager;
import loader.ServerClient;
import touch.TouchListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public final class IconLoadTask extends AsyncTask<Object, Object, Object> {

   /**
    * The address as given; doInBackground passes it through AdConfig.url before opening it, and
    * tests its ending to choose image or text handling.
    */
   public final String url;
   /**
    * Its owner is cast to GameActivity in onPostExecute, and its iconName selects the AdInfo whose
    * texts fill the views.
    */
   public final ServerClient owner;


   public IconLoadTask(ServerClient owner, String url) {
      this.owner = owner;
      this.url = url;
   }
   @Override
   public final Object doInBackground(Object... params) {
      String caller = this.url;
      ServerClient client = this.owner;
      Object result = null;
      InputStream is = null;
      try {
         // AdConfig.url resolves the stored address. Any exception here or below is only printed
         // and leaves result null, so onPostExecute then receives null.
         URL localURL = new URL(AdConfig.url(caller));
         is = localURL.openStream();
         // Only these four endings take the image branch, and they are compared case-sensitively:
         // "a.jpg" decodes a Drawable, while "a.JPG" or "a.php" is read as text lines.
         if (!caller.endsWith("gif") && !caller.endsWith("jpg") && !caller.endsWith("png") && !caller.endsWith("jpeg")) {
            ArrayList list = new ArrayList();
            BufferedReader objReader = new BufferedReader(new InputStreamReader(is));
            // caller is reused as the line buffer, so after this loop it no longer holds the url.
            while ((caller = objReader.readLine()) != null) {
               list.add(caller);
            }
            objReader.close();
            ServerClient.onTextLoaded(client, list);
            result = list;
         } else {
            Drawable image = Drawable.createFromStream(is, "");
            // The result is whatever onImageLoaded returns, so that call decides whether
            // onPostExecute sees a Drawable.
            result = ServerClient.onImageLoaded(client, image);
         }
         is.close();
      } catch (MalformedURLException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         // Closes the stream on the exception paths as well; on success it was already closed
         // above.
         if (is != null) {
            try {
               is.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
      return result;
   }

   @Override
   public final void onPostExecute(Object result) {
      ServerClient loader = this.owner;
      if (result == null) {
         if (loader.checkCallback("initWithGetTitleUpperIcon")) {
            ((GameActivity)loader.owner).titleUpperAd.getClass();
         }
      } else if (result instanceof Drawable) {
         Drawable drawable = (Drawable)result;
         if (loader.checkCallback("initWithGetTitleUpperIcon")) {
            AdSlot slot = ((GameActivity)loader.owner).titleUpperAd;
            ArrayList list = ((GameActivity)loader.owner).adInfoList;
            String icon = loader.iconName;
            AdInfo layout = null;
            // With no iconName, layout stays null and no views are built.
            if (icon != null) {
               // Takes the first AdInfo whose name equals iconName. ServerRequestTask sets
               // iconName to the record's imgName with ".jpg" removed.
               Iterator entries = list.iterator();
               do {
                  if (!entries.hasNext()) {
                     break;
                  }
                  AdInfo entry = (AdInfo)entries.next();
                  if (entry.name.equals(icon)) {
                     layout = entry;
                     break;
                  }
               } while(true);
            }
            
            // The built button is stored on the record named "SELVEVIK". Because its view is
            // then non-null, ServerRequestTask does not fetch an icon for it again.
            final GameActivity host = (GameActivity)slot.worker;
            ViewInfo recordInfo = null;
            Iterator iterator = host.titleAdList.iterator();
            
            do {
               if (iterator.hasNext()) {
                  ViewInfo info = (ViewInfo)iterator.next();
                  if (info.name.equals("SELVEVIK")) {
                     recordInfo = info;
                     break;
                  }
               } else {
                  break;
               }
            } while(true);
            
            
            // Both a matching AdInfo and the SELVEVIK record are required; otherwise nothing is
            // built, though initWithLoadImage is still checked below.
            if (layout != null && recordInfo != null) {
               // mutate() gives the button its own drawable state. The unmutated drawable is the
               // one cached and used for leadImage.
               MovieImageView button = new MovieImageView(host.activity, drawable.mutate(), host.marketUrl + layout.marketId);
               button.host = host;
               button.adName = layout.name;
               button.adKey = "icon";
               recordInfo.view = button;
               // Saves the count before incrementing it: adType 4 is stored as adSycleCount 4 and
               // then becomes 5.
               int cycleCount = slot.adType;
               slot.adType = cycleCount + 1;
               host.storage.putPrefInt("TitleUpperView", cycleCount, "adSycleCount");
               host.storage.getPrefInt("TitleUpperView", layout.countMax, "countMax");
               host.storage.getClass();
               ShareManager.randomBelow(3);
               // Cached under the ad name plus "Icon", so an ad named "Foo" uses the key
               // "FooIcon".
               host.adController.imageCache.put(layout.name + "Icon", drawable);
               slot.adLabel = host.marketUrl + layout.marketId;
               MovieImageView leadImage = new MovieImageView(host.activity, drawable, slot.adLabel);
               leadImage.host = host;
               leadImage.adName = layout.name;
               leadImage.adKey = "upper";
               // The view stays hidden but still takes up layout space.
               leadImage.setVisibility(View.INVISIBLE);
               // leadType selects the text row: index 1 when not Japanese, index 0 when Japanese.
               boolean leadType = GameActivity.isJapanese ? false : true;
               Typeface typeface = host.textRenderer.findTypeface((String)null);
               host.config.getClass();
               // The title is texts[row][0] in brackets, so "Foo" shows as "[Foo]". The chosen row
               // needs at least three entries, because the body also reads entries 1 and 2.
               slot.loaderCache = new TextView(host.activity);
               ((TextView)slot.loaderCache).setText("[" + layout.texts[leadType ? 1 : 0][0] + "]");
               System.out.println("タイトルテキスト  " + ((TextView)slot.loaderCache).getText());
               TextView titleView = (TextView)slot.loaderCache;
               titleView.setTextColor(Color.rgb(255, 255, 0));
               float textSize;
               if (host.isLandscape) {
                  textSize = 24.0f;
               } else {
                  textSize = 16.0f;
               }

               // Sizes are in pixels, so they scale by textRenderer.textScale. Example: 24 at scale 1.5
               // gives 36 px.
               titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * host.textRenderer.textScale);
               titleView.setTypeface(typeface);
               // The body joins texts[row][1] and texts[row][2] across two lines.
               slot.adData = new TextView(host.activity);
               TextView data = (TextView)slot.adData;
               StringBuilder sb = new StringBuilder();
               sb.append(layout.texts[leadType ? 1 : 0][1]);
               sb.append("\n");
               sb.append(layout.texts[leadType ? 1 : 0][2]);
               data.setText(sb.toString());
               ((TextView)slot.adData).setTextColor(Color.rgb(255, 255, 255));
               // Body text is smaller than the title: 14 px in landscape and 12 in portrait,
               // before scaling.
               if (host.isLandscape) {
                  textSize = 14.0f;
               } else {
                  textSize = 12.0f;
               }

               ((TextView)slot.adData).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * host.textRenderer.textScale);
               ((TextView)slot.adData).setTypeface(typeface);
               // appId holds the close label, sized at 20 times textScale.
               slot.appId = new TextView(host.activity);
               if (GameActivity.isJapanese) {
                  ((TextView)slot.appId).setText("とじる");
               } else {
                  ((TextView)slot.appId).setText("CLOSE");
               }

               ((TextView)slot.appId).setTextColor(Color.rgb(150, 150, 150));
               ((TextView)slot.appId).setTextSize(TypedValue.COMPLEX_UNIT_PX, host.textRenderer.textScale * 20.0F);
               ((TextView)slot.appId).setTypeface(typeface);
               // All eight radii are 3. The 2 px inset with the same inner radii makes
               // RoundRectShape draw a rounded frame rather than a filled box.
               float[] area1 = new float[] {3.0F, 3.0F, 3.0F, 3.0F, 3.0F, 3.0F, 3.0F, 3.0F};
               ShapeDrawable background = new ShapeDrawable(new RoundRectShape(area1, new RectF(2.0F, 2.0F, 2.0F, 2.0F), area1));
               background.getPaint().setColor(Color.rgb(150, 150, 150));
               background.setPadding(7, 5, 7, 5);
               ((TextView)slot.appId).setBackground(background);
               ((TextView)slot.appId).setClickable(true);
               // The close label reacts to touches through a TouchListener built with the slot and
               // the value 2.
               TouchListener closeListener = new TouchListener(slot, 2);
               ((TextView)slot.appId).setOnTouchListener(closeListener);
            }
         }

         // Checked for every Drawable result, whether or not the title ad was built.
         loader.checkCallback("initWithLoadImage");
      } else if (result instanceof ArrayList) {
         loader.getClass();
      }

   }
}
