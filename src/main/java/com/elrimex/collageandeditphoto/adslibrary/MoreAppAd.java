/*
 * Custom layout view that shows a grid of other apps, each cell with an icon and a name, and opens
 * an app's store page when its cell is tapped. fetchMoreApps requests the list over HTTP, stores
 * the raw JSON in AppAdsManager and then parses it; showMoreApps parses whatever JSON
 * AppAdsManager already holds. Parsing appends to three parallel lists (icons, names, package
 * names) that the adapter and the click handler index by the same position. The grid's container
 * becomes visible only when at least one entry was parsed. Typeface, text style, colour, label and
 * animation are static, so every instance shares them.
 */
package com.elrimex.collageandeditphoto.adslibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrimex.collageandeditphoto.R;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppAd extends RelativeLayout {

    LinearLayout container;
    GridView appGrid;
    /**
     * Static, so each new instance overwrites it, and it refers to the label of the most recently
     * inflated view.
     */
    public static  TextView otherAppsLabel;

    ArrayList<String> icons;
    ArrayList<String> names;
    ArrayList<String> packageNames;
    /**
     * Static and replaced on each inflate; all cells share this one animation object.
     */
    public static Animation scaleAnim;
    String selectedPackage= null;
    static Typeface typeface;
    /**
     * Applied with setTypeface only when typeface is non-null, so on its own it has no effect.
     */
    static int textStyle;
    /**
     * Read in each getView, so a change affects cells bound afterwards, not cells already drawn.
     */
    static int textColor=Color.WHITE;

    public MoreAppAd(Context context) {
        super(context);
        initViews();
    }

    public MoreAppAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MoreAppAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     *
     * @param typeface Typeface - typeface you want to set
     * @param textStyle int - text style such as bold or italic
     */

    public static void setTypefaceStyle(Typeface typeface, int textStyle){
        MoreAppAd.typeface=typeface;
        MoreAppAd.textStyle= textStyle;
    }

    private void initViews() {
        inflate(getContext(), R.layout.moreapp_ad_layout, this);
        container = (LinearLayout) findViewById(R.id.ll);
        appGrid = (GridView) findViewById(R.id.gridView);
        otherAppsLabel= (TextView) findViewById(R.id.otherapps);
        scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);

        icons = new ArrayList<>();
        names = new ArrayList<>();
        packageNames= new ArrayList<>();

        // Hidden until a parse yields at least one entry. INVISIBLE, unlike GONE, keeps the layout
        // space reserved.
        container.setVisibility(View.INVISIBLE);
        appGrid.setOnItemClickListener(new ItemClickListener());

    }

    public static void settextcolor(int s){
            textColor=s;
    }


    public class MoreAppsAdapter extends BaseAdapter {
        ArrayList<String> icons=new ArrayList<>();
        ArrayList<String> names=new ArrayList<>();

        private Context context;

        public MoreAppsAdapter(Context context, ArrayList<String> icons, ArrayList<String> names) {
            this.context=context;
            // Keeps references to the view's own lists, not copies, so the adapter reads whatever
            // they hold when cells are drawn.
            this.icons=icons;
            this.names=names;
        }

        @Override
        public int getCount() {
            // Counts names only. icons must be at least as long, since getView reads both lists at
            // the same position.
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is, and its name and icon are rebound below for the
            // new position.
            View gridView= convertView;
            if(gridView==null){
                LayoutInflater layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                gridView= layoutInflater.inflate(R.layout.moreapp_ad_item,null);

            }

            TextView appName= (TextView) gridView.findViewById(R.id.app_name);
            if(typeface!=null) appName.setTypeface(typeface,textStyle);
            appName.setTextColor(textColor);
            appName.setText(names.get(position));

            ImageView appIcon= (ImageView) gridView.findViewById(R.id.app_icon);
            appIcon.setAnimation(scaleAnim);
            appIcon.startAnimation(scaleAnim);
            // A new download starts each time a cell is bound, including when scrolling rebinds a
            // recycled cell.
            new IconLoadTask(appIcon).execute(icons.get(position));

            return gridView;

        }

    }
    /**
     * Loads one app icon from its URL off the main thread and shows it in the given view.
     */
    class IconLoadTask extends AsyncTask<String, Void, Bitmap>{

        ImageView iconView;

        IconLoadTask(ImageView iconView){
            this.iconView=iconView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return AppAdsManager.loadImage(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread. A failed download yields a null bitmap, which clears the
            // icon.
            iconView.setImageBitmap(bitmap);
        }
    }

    public void showMoreApps(){
        new ParseMoreAppsTask().execute();
    }

    class ParseMoreAppsTask extends AsyncTask<String, String, Void>{

        String json=null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read on the main thread before parsing. A null payload makes doInBackground cancel
            // the task, so onPostExecute is skipped and the container keeps its current
            // visibility.
            json= AppAdsManager.getMoreAppsJson();
        }

        @Override
        protected Void doInBackground(String... params) {
            if (json != null) {
                try {
                    JSONObject data = new JSONObject(json);
                    JSONArray jsonArray = data.optJSONArray("data");


                    // Entries are appended to lists that are never cleared, so each parse adds to
                    // whatever earlier parses left. An exception partway through keeps the entries
                    // added before it.
                    for (int position = 0; position < jsonArray.length(); position++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(position);/*fetching object(contains JSON data) from that position*/
                        icons.add(jsonObject.optString("App_Icon"));
                        names.add(jsonObject.optString("App_Name"));
                        packageNames.add(jsonObject.optString("Package_Name"));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            else{
                cancel(true);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // For example, a data array with four entries gives four cells and a visible
            // container. An empty or unparseable payload on a fresh view leaves the container
            // invisible.
            if (icons.size() > 0){
                appGrid.setAdapter(new MoreAppsAdapter(getContext(),icons,names));
                container.setVisibility(View.VISIBLE);

            }
            else container.setVisibility(View.INVISIBLE);
        }

    }

    public void fetchMoreApps(String packageName){
            new FetchMoreAppsTask().execute(packageName);
    }

    class FetchMoreAppsTask extends AsyncTask<String, Void, Void> {

        String response=null;

        @Override
        protected Void doInBackground(String... params) {
            try {
                String packageName= params[0];

                HttpClient httpClient = new DefaultHttpClient();
                // Asks for rows sorted by the Order field in ascending order, leaving out rows
                // whose Package_Name equals the given package; the grid then keeps that order.
                HttpGet httpGet = new HttpGet("https://api.backendless.com/v1/data/MoreApps?sortBy=Order%20asc&where=Package_Name!%3D%27"+ packageName +"%27");

                httpGet.addHeader("application-id", "YOUR_APPLICATION_ID");
                httpGet.addHeader("secret-key", "YOUR_SECRET_KEY");
                httpGet.addHeader("application-type", "REST");
                HttpResponse httpResponse = httpClient.execute(httpGet);
                // Only logged. On a non-200 status, response stays null, so null is stored in
                // AppAdsManager and the parse that follows cancels itself.
                String string_response="Failed to get Interstitial response";
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    string_response = EntityUtils.toString(httpResponse.getEntity());
                    response=string_response;
                }
                Log.i("Interstitial response", string_response);

            }
            catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            AppAdsManager.setMoreAppsJson(response);
            // Parsing starts only after the fetch has finished and its result has been handed to
            // AppAdsManager.
            new ParseMoreAppsTask().execute();
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the order in which the parse appended entries, so position n maps
            // to the n-th package. With no packages the previous selection, initially null, is
            // kept, and a null selection makes the tap a no-op.
            if(packageNames.size()>0){selectedPackage = packageNames.get(position);}
            if(selectedPackage ==null){
            }
            else {
                try{
                    Intent appLink = new Intent(Intent.ACTION_VIEW);
                    appLink.setData(Uri.parse("https://play.google.com/store/apps/details?id="+selectedPackage));
                    // Started from the view's own context. The catch logs failures such as there
                    // being no activity that can open the link.
                    getContext().startActivity(appLink);

                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

}
