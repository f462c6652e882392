/*
 * Reads the response of a PHP request according to the kind of target it was built for. execute2
 * and onFinish each switch on mode. In execute2, mode 0 hands work to an AdDataTask thread. Mode 1
 * parses title ad records, server values and a player-data flag for a ServerClient, and the
 * GameData mode copies numbers into playerData. Response fields are read by position through
 * getResponseField on self, and a null field ends each parsing loop.
 */
package ads;

import android.content.pm.PackageManager;
import android.os.Handler;

import app.adnetwork.utils.AdNetworkUtils;
import app.game.GameData;
import app.line.ShareManager;
import loader.ServerClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Handling is chosen by mode: 0 for an AdController, 1 for an ServerClient and its URL, and any other
 * value for GameData. Each constructor pairs the mode with the matching type of target, because
 * execute2 and onFinish cast target by mode.
 */
public final class ServerRequestTask extends PhpRequest {

   /**
    * Cast in execute2 and onFinish to AdController, ServerClient or GameData, according to mode.
    */
   public final Object target;

   /**
    * Fixed endpoint; mode 2 routes to the default branches.
    */
   public ServerRequestTask(GameData gameData) {
      super("starVanisherDataGet.php");
      this.mode = 2;
      this.target = gameData;
   }

   public ServerRequestTask(AdController controller) {
      super("adServerDataLoad.php");
      this.mode = 0;
      this.target = controller;
   }

   /**
    * The endpoint is the caller's url, and the loader's callbacks decide which sections of
    * execute2 run.
    */
   public ServerRequestTask(ServerClient loader, String url) {
      super(url);
      this.mode = 1;
      this.target = loader;
   }

   @Override
   public final void execute2() {
      // self is the request whose response fields are read below.
      PhpRequest request = this.self;
      Object target = this.target;
      switch (this.mode) {
         case 0:
            // Mode 0 continues on a new thread, in an AdDataTask built with 0.
            AdDataTask task = new AdDataTask(this, 0);
            (new Thread(task)).start();
            return;
         case 1:
            ServerClient loader = (ServerClient)target;
            // The three checkCallback blocks below are tested one after another, so one loader can
            // pass more than one of them.
            boolean hasTitleAdData = loader.checkCallback("initWithGetTitleAdData");
            GameActivity host = (GameActivity)loader.owner;
            if(hasTitleAdData) {
               ArrayList<HashMap<String, String>> records = new ArrayList<>();
               int index = 0;
               // each record is a header field followed by key/value pairs up to "end"
               while(request.getResponseField(index) != null) {
                  int keyIndex = index + 1;
                  HashMap<String, String> record = new HashMap<>();
                  // Trace for the fields [h, ID, 7, URL, u, end, h2]: keyIndex 1 reads ID with its
                  // value at 2, keyIndex 3 reads URL with its value at 4, and keyIndex 5 reads
                  // end. index then stops at 6, the next header.
                  while(true) {
                     index = keyIndex + 1;
                     String key = request.getResponseField(keyIndex);
                     if(key == null || key.equals("end")) {
                        break;
                     }
                     keyIndex += 2;
                     record.put(key, request.getResponseField(index));
                  }

                  // A record is added even when the key loop stops on null rather than on end.
                  records.add(record);
                  record.toString();
               }

               for(HashMap<String, String> record : records) {
                  // aPow replaces pow, and aURL replaces URL unless it is "-1".
                  if(record.get("aPow") != null) {
                     record.put("pow", record.get("aPow"));
                  }

                  if(record.get("aURL") != null && !record.get("aURL").equals("-1")) {
                     record.put("URL", record.get("aURL"));
                  }

                  String id = record.get("ID");
                  String url = record.get("URL");
                  String imageName = record.get("imgName");
                  String pow = record.get("pow");
                  ViewInfo info = new ViewInfo();
                  // Unset fields keep "-1" or 0, so a record without imgName never triggers an
                  // icon load.
                  info.name = "-1";
                  info.label = "-1";
                  info.path = "-1";
                  info.index = 0;
                  info.view = null;
                  if(id != null) {
                     info.name = id;
                  }

                  if(url != null) {
                     info.label = url;
                  }

                  if(imageName != null) {
                     info.path = imageName;
                  }

                  // replace removes every ".jpg" in the name, so "app.jpg" becomes "app".
                  info.path = info.path.replace(".jpg", "");

                  try {
                     // A missing or non-numeric pow makes parseInt throw NumberFormatException (a
                     // null argument included), which gives index 0.
                     info.index = Integer.parseInt(pow);
                  } catch (NumberFormatException e) {
                     info.index = 0;
                  }

                  // A record with the same name is replaced. Its view moves to the new ViewInfo,
                  // the old record is removed, and the loop stops at that first match.
                  Iterator iterator = host.titleAdList.iterator();

                  while(iterator.hasNext()) {
                     ViewInfo existing = (ViewInfo)iterator.next();
                     if(existing.name.equals(info.name)) {
                        info.view = existing.view;
                        host.titleAdList.remove(existing);
                        break;
                     }
                  }

                  // The new record goes to the end of titleAdList.
                  host.titleAdList.add(info);
                  // An icon is fetched only for a nonzero pow, a known image name and no view
                  // carried over. Once IconLoadTask sets a view, later refreshes skip that record.
                  if(info.index != 0 && !info.path.equals("-1") && info.view == null) {
                     ServerClient iconLoader = new ServerClient(host);
                     String path = info.path;
                     // iconName and callbackName let IconLoadTask find the AdInfo and pass its
                     // initWithGetTitleUpperIcon check.
                     iconLoader.iconName = path;
                     String iconUrl = AdConfig.url("https://ap.gamestudio.example/php/newApp/icon/" + path + ".jpg");
                     iconLoader.callbackName = "initWithGetTitleUpperIcon";
                     if(iconUrl != null) {
                        IconLoadTask iconTask = new IconLoadTask(iconLoader, iconUrl);
                        // The fetch runs asynchronously, and this loop does not wait for it.
                        iconTask.execute(new Object[]{iconLoader});
                     } else if(iconLoader.checkCallback("initWithGetTitleUpperIcon")) {
                        ((GameActivity)iconLoader.owner).titleUpperAd.getClass();
                     }
                  }
               }
            }

            if(loader.checkCallback("initWithGetOtherValue")) {
               HashMap<String, String> values = new HashMap<>();
               // Fields are read as name/value pairs at 2*pair and 2*pair+1 until the first null
               // name. For example, [versionNumber, 12, versionDisc, a@nb] gives two entries.
               int pair = 0;

               while(true) {
                  int fieldIndex = pair * 2;
                  String name = request.getResponseField(fieldIndex);
                  if(name == null) {
                     values.toString();
                     if(values.containsKey("versionNumber")) {
                        try {
                           // The dialog is queued only when the installed versionCode is below
                           // versionNumber, such as 10 below 12.
                           if(host.activity.getPackageManager().getPackageInfo(host.packageName, PackageManager.GET_META_DATA).versionCode
                                 < Integer.parseInt(values.get("versionNumber"))) {
                              String title;
                              String updateLabel;
                              String closeLabel;
                              if(GameActivity.isJapanese) {
                                 title = "\u6700\u65b0\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u304c\u3042\u308a\u307e\u3059";
                                 updateLabel = "\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3059\u308b";
                                 closeLabel = "\u3068\u3058\u308b";
                              } else {
                                 title = "Updata version available";
                                 updateLabel = "Updata new version";
                                 closeLabel = "close";
                              }

                              // A missing versionDisc becomes empty text, and "@n" in it marks a
                              // line break.
                              String description = values.get("versionDisc");
                              if(description == null) {
                                 description = "";
                              }

                              // The dialog is not shown here but queued on host.storage.
                              AlertAction dialog = new AlertAction(loader, title, description.replace("@n", "\n"), closeLabel, updateLabel, 3);
                              host.storage.addTask(dialog);
                           }
                        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
                           // without package info or a numeric versionNumber the update check is skipped
                        }
                     }

                     // serverInformation is queued as a message item with a close label, again
                     // with "@n" turned into line breaks.
                     if(values.containsKey("serverInformation")) {
                        String information = values.get("serverInformation");
                        if(information == null) {
                           information = "";
                        }

                        String message = information.replace("@n", "\n");
                        ShareManager storage = host.storage;
                        String closeText;
                        if(GameActivity.isJapanese) {
                           closeText = "\u3068\u3058\u308b";
                        } else {
                           closeText = "close";
                        }

                        PrioritizedAdItem item = new PrioritizedAdItem(null, message, closeText, null, null, 1);
                        storage.addTask(item);
                     }

                     GameData data = host.gameData;
                     String btnPr = values.get("isUseBtnPR");
                     if(btnPr != null) {
                        try {
                           // An empty value counts as 0; a non-numeric one leaves useBtnPr
                           // unchanged.
                           data.useBtnPr = btnPr.length() == 0 ? 0 : Integer.parseInt(btnPr);
                        } catch (NumberFormatException e) {
                           // malformed value keeps the current setting
                        }
                     }

                     String introduction = values.get("isUseBatroyIntroduction");
                     if(introduction != null) {
                        try {
                           // Only a value that parses to 1 sets useBatroyIntroduction true; an
                           // empty value gives false.
                           data.useBatroyIntroduction = (introduction.length() == 0 ? 0 : Integer.parseInt(introduction)) == 1;
                        } catch (NumberFormatException e) {
                           // malformed value keeps the current setting
                        }
                     }
                     // Ends the pair loop once the collected values have been applied.
                     break;
                  }

                  // A repeated name overwrites the earlier value.
                  values.put(name, request.getResponseField(fieldIndex + 1));
                  ++pair;
               }
            }

            if(loader.checkCallback("initWithPostPlayerDataMake")) {
               String result = request.getResponseField(0);
               // A first field of "1" writes 1 to the file "testdaze" and ends execute2.
               if(result != null && result.equals("1")) {
                  host.storage.writeIntFile(1, "testdaze");
                  return;
               }
            }
            return;
         default:
            GameData gameData = (GameData)target;
            System.out.println("playerDataGet SUCCESS " + request.responseBody);

            try {
               int responseIndex = 0;
               // Fills playerData row by row from consecutive fields; with rows of 3, field 4 goes
               // to [1][1]. A missing or empty field gives 0.
               for(int row = 0; row < gameData.playerData.length; ++row) {
                  for(int column = 0; column < gameData.playerData[row].length; ++column) {
                     String value = request.getResponseField(responseIndex);
                     gameData.playerData[row][column] = value != null && value.length() != 0 ? Integer.parseInt(value) : 0;
                     ++responseIndex;
                  }
               }
            } catch (Exception e) {
               gameData.getClass();
            }
            return;
      }
   }

   @Override
   public final void onFinish() {
      PhpRequest request = this.self;
      Object target = this.target;
      // Chooses the handling by mode, just as execute2 does.
      switch (this.mode) {
         case 0:
            AdNetworkUtils.adTraceLog("\u30a2\u30c9\u30c7\u30fc\u30bf\u53d6\u5f97 \u6557 " + request.responseBody);
            AdController controller = (AdController)target;
            controller.getClass();
            // isFetching is cleared before the next AdDataTask is scheduled.
            controller.isFetching = false;
            // new Handler() binds to the calling thread's Looper, so onFinish must run on a thread
            // that has one.
            Handler handler = new Handler();
            AdDataTask retryTask = new AdDataTask(this, 1);
            // 100000 ms is 100 seconds; after that, an AdDataTask built with 1 runs on that
            // Looper.
            handler.postDelayed(retryTask, 100000L);
            return;
         case 1:
            ServerClient loader = (ServerClient)target;
            // For mode 1, only the getNetworkData_adAllApp callback check runs.
            loader.checkCallback("getNetworkData_adAllApp");
            return;
         default:
            GameData gameData = (GameData)target;
            gameData.getClass();
      }
   }

   /**
    * Set by each constructor to 0, 1 or 2; any value other than 0 and 1 takes the GameData
    * branches.
    */
   public final int mode;
}
