/*
 * Shows each rule row from a database cursor as a card in a RecyclerView list, building a sentence
 * from the app names, match text and action, and picking an icon and header from keywords in the
 * action. The cursor is shared state: binding and the card click handler both move it to a
 * position before reading columns, so each read follows a moveToPosition call. Tapping the toggle
 * stores the new activated flag through RulesDatabase, asks the hosting MainActivity to reload
 * rules, and restyles the card directly. Tapping a card opens CreateRuleActivity with that row's
 * values as extras, and the options icon gets a RuleMenuListener.
 */
package app.rules.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.rules.database.RulesDatabase;

import common.util.ImageLoader;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.CreateRuleActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.MainActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import java.util.Locale;

/**
 * Row count and row contents come straight from the cursor held here; there is no separate list
 * copy of the rules.
 */
public class RulesAdapter extends RecyclerView.Adapter<RulesAdapter.RuleViewHolder> {


    /**
     * Used for resources and also cast to MainActivity in the toggle handler, so it must be a
     * MainActivity instance or a tap on the toggle throws ClassCastException.
     */
    public final Context context;
    /**
     * Read by position in getItemCount, onBindViewHolder and the card click handler; the columns
     * read are APP_NAME, WHAT_TEXT, DO_ACTION, ID, IS_ACTIVATED and PACKAGE_NAME.
     */
    public Cursor cursor;
    public Activity activity;
    /**
     * Created in the constructor from the same context and used only by the toggle handler to
     * store the activated flag.
     */
    public RulesDatabase dbHelper;

    public RulesAdapter(Context context, Cursor cursor, Activity activity) {
        this.context = context;
        this.cursor = cursor;

        this.activity = activity;
        dbHelper = new RulesDatabase(this.context);
    }
    @Override
    public int getItemCount() {
        // One list item per cursor row; an empty cursor gives an empty list.
        return cursor.getCount();
    }

    @Override
    public RuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the layout's params are applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rules_adapter, parent, false);
        return new RuleViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RuleViewHolder viewHolder, int position) {

        // Nothing to bind if the cursor has no row at this position
        if (!cursor.moveToPosition(position)) return;
        // Build the rule description; more than two apps are shortened
        String appName = cursor.getString(cursor.getColumnIndex("APP_NAME"));

        // APP_NAME holds a comma-separated list. For "A,B,C" the split gives three entries and the
        // label becomes "A & 2 other apps"; with one or two apps the raw text, commas included, is
        // shown as is.
        String[] apps = appName.split(",");

        if (apps.length>2){
            appName = apps[0]+" & "+(apps.length-1)+" other apps";
        }
        String whatText = cursor.getString(cursor.getColumnIndex("WHAT_TEXT"));
        String doAction = cursor.getString(cursor.getColumnIndex("DO_ACTION"));
        long id = cursor.getLong(cursor.getColumnIndex("ID"));

        // An empty WHAT_TEXT means the rule matches any notification text, shown as "Any phrase"
        // without quotes; otherwise the text appears in double quotes.
        if(whatText.equalsIgnoreCase(""))
            viewHolder.titleText.setText("When I get a notification from "+appName+" that contains "+"Any phrase"+" then "+ doAction);
        else
            viewHolder.titleText.setText("When I get a notification from "+appName+" that contains "+"\""+whatText+"\""+" then "+ doAction);

        // IS_ACTIVATED is stored as the text "true" or "false". An active rule gets the
        // "Deactivate" button, the activated card style, a hidden options icon and no
        // strike-through. Holders are reused, so each branch sets the properties it styles; a
        // value that is neither string leaves whatever the view showed for its previous row.
        if(cursor.getString(cursor.getColumnIndex("IS_ACTIVATED")).equals("true") ){
            viewHolder.toggleButton.setBackground(context.getResources().getDrawable(R.drawable.switch_rule_deactivate_round_corners));
            viewHolder.toggleButton.setText("Deactivate");
            viewHolder.toggleButton.setTextColor(context.getResources().getColor(R.color.black_161616));
            viewHolder.optionsButton.setVisibility(View.INVISIBLE);
            viewHolder.cardLayout.setBackground(context.getResources().getDrawable(R.drawable.activated_rule_round_corners));
            viewHolder.optionsButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
            viewHolder.titleText.setPaintFlags(viewHolder.titleText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        else if(cursor.getString(cursor.getColumnIndex("IS_ACTIVATED")).equals("false")) {
            // An inactive rule shows "Activate", the deactivated card, a visible options icon and
            // struck-through title text.
            viewHolder.toggleButton.setBackground(context.getResources().getDrawable(R.drawable.switch_rule_activate_round_corners));
            viewHolder.toggleButton.setText("Activate");
            viewHolder.toggleButton.setTextColor(context.getResources().getColor(R.color.gray_e9e9e9));
            viewHolder.cardLayout.setBackground(context.getResources().getDrawable(R.drawable.deactivated_rules_round_corners));
            viewHolder.optionsButton.setVisibility(View.VISIBLE);
            viewHolder.titleText.setPaintFlags(viewHolder.titleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The row id is captured at bind time, so the handler updates the right rule even after
        // the shared cursor has moved to another row.
        viewHolder.toggleButton.setOnClickListener((View view)-> {

            // The current state is read from the button's label rather than the cursor, so the
            // label must stay in step with the stored flag; both branches rewrite it after the
            // database update.
            if(viewHolder.toggleButton.getText().toString().equalsIgnoreCase("Activate")){
                // The id is stored as a long but passed to the database as its decimal string.
                dbHelper.setActivated(String.valueOf(id), "true");
                ((MainActivity) context).reloadRules();
                // The holder is restyled here as well as by the reload request, so the card shows
                // the new state without waiting for a rebind.
                viewHolder.optionsButton.setVisibility(View.INVISIBLE);

                viewHolder.toggleButton.setBackground(context.getResources().getDrawable(R.drawable.switch_rule_deactivate_round_corners));
                viewHolder.toggleButton.setText("Deactivate");
                viewHolder.toggleButton.setTextColor(context.getResources().getColor(R.color.black_161616));
                viewHolder.cardLayout.setBackground(context.getResources().getDrawable(R.drawable.activated_rule_round_corners));
                viewHolder.optionsButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
                viewHolder.titleText.setPaintFlags(viewHolder.titleText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            }
            else{
                // Deactivating mirrors the bind branch for "false" and also tints the options icon
                // with black_161616.
                dbHelper.setActivated(String.valueOf(id), "false");
                ((MainActivity) context).reloadRules();
                viewHolder.toggleButton.setBackground(context.getResources().getDrawable(R.drawable.switch_rule_activate_round_corners));
                viewHolder.toggleButton.setText("Activate");
                viewHolder.toggleButton.setTextColor(context.getResources().getColor(R.color.gray_e9e9e9));
                viewHolder.cardLayout.setBackground(context.getResources().getDrawable(R.drawable.deactivated_rules_round_corners));
                viewHolder.optionsButton.setVisibility(View.VISIBLE);
                viewHolder.optionsButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.black_161616)));
                viewHolder.titleText.setPaintFlags(viewHolder.titleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }


        });



        // Same DO_ACTION value as doAction above, read again after the listener setup; it is
        // lowercased with Locale.ROOT so keyword matching does not depend on the device language.
        String doString = cursor.getString(cursor.getColumnIndex("DO_ACTION"));

        // The first keyword found wins, so the order of these checks matters: an action containing
        // both "copy" and "reply" shows as Copy, and "remind" comes before "dismiss", which every
        // reminder's text also holds. If no keyword matches, the icon and header are left unchanged.
        if( doString.toLowerCase(Locale.ROOT).contains("copy")) {
            ImageLoader.setIcon(context, R.drawable.ic_round_file_copy_24, viewHolder.logoImage);
            ImageLoader.setBackground(context, R.drawable.color_back_5, viewHolder.logoImage);
            viewHolder.headerText.setText("Copy Verification code");
            viewHolder.logoImage.setColorFilter(ContextCompat.getColor(context, R.color.blue_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        else if( doString.toLowerCase(Locale.ROOT).contains("cooldown")) {
            ImageLoader.setIcon(context, R.drawable.ic_round_ac_unit_24, viewHolder.logoImage);
            ImageLoader.setBackground(context, R.drawable.color_back_1, viewHolder.logoImage);
            viewHolder.headerText.setText("Cooldown");
            viewHolder.logoImage.setColorFilter(ContextCompat.getColor(context, R.color.blue_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        else if( doString.toLowerCase(Locale.ROOT).contains("secret")) {
            ImageLoader.setIcon(context, R.drawable.ic_round_visibility_off_24, viewHolder.logoImage);
            ImageLoader.setBackground(context, R.drawable.color_back_3, viewHolder.logoImage);
            viewHolder.headerText.setText("Secret");
            viewHolder.logoImage.setColorFilter(ContextCompat.getColor(context, R.color.blue_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        else if( doString.toLowerCase(Locale.ROOT).contains("custom")) {
            ImageLoader.setIcon(context, R.drawable.ic_round_add_alert_24, viewHolder.logoImage);
            ImageLoader.setBackground(context, R.drawable.color_back_2, viewHolder.logoImage);
            viewHolder.headerText.setText("Custom Alert");
            viewHolder.logoImage.setColorFilter(ContextCompat.getColor(context, R.color.blue_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        else if( doString.toLowerCase(Locale.ROOT).contains("remind")) {
            ImageLoader.setIcon(context, R.drawable.ic_round_priority_high_24, viewHolder.logoImage);
            ImageLoader.setBackground(context, R.drawable.color_back_6, viewHolder.logoImage);
            viewHolder.headerText.setText("Remind Me");
            viewHolder.logoImage.setColorFilter(ContextCompat.getColor(context, R.color.blue_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        else if( doString.toLowerCase(Locale.ROOT).contains("dismiss")) {
            ImageLoader.setIcon(context, R.drawable.ic_round_clear_all_24, viewHolder.logoImage);
            ImageLoader.setBackground(context, R.drawable.color_back_5, viewHolder.logoImage);
            viewHolder.headerText.setText("Dismiss");
            viewHolder.logoImage.setColorFilter(ContextCompat.getColor(context, R.color.blue_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        else if( doString.toLowerCase(Locale.ROOT).contains("reply")) {
            ImageLoader.setIcon(context, R.drawable.ic_round_reply_24, viewHolder.logoImage);
            ImageLoader.setBackground(context, R.drawable.color_back_3, viewHolder.logoImage);
            viewHolder.headerText.setText("Reply");
            viewHolder.logoImage.setColorFilter(ContextCompat.getColor(context, R.color.blue_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        else if( doString.toLowerCase(Locale.ROOT).contains("mute")) {
            ImageLoader.setIcon(context, R.drawable.ic_round_volume_mute_24, viewHolder.logoImage);
            ImageLoader.setBackground(context, R.drawable.color_back_7, viewHolder.logoImage);
            viewHolder.headerText.setText("Mute");
            viewHolder.logoImage.setColorFilter(ContextCompat.getColor(context, R.color.blue_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        else if( doString.toLowerCase(Locale.ROOT).contains("turn on")) {
            // "turn on" and "turn off" are checked last, so an action that also names any earlier
            // keyword takes that keyword's icon and header instead.
            ImageLoader.setIcon(context, R.drawable.ic_do_not_disturb_on, viewHolder.logoImage);
            ImageLoader.setBackground(context, R.drawable.color_back_3, viewHolder.logoImage);
            viewHolder.headerText.setText("Turn ON do not disturb");
            viewHolder.logoImage.setColorFilter(ContextCompat.getColor(context, R.color.blue_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        else if( doString.toLowerCase(Locale.ROOT).contains("turn off")) {
            ImageLoader.setIcon(context, R.drawable.ic_do_not_disturb_off, viewHolder.logoImage);
            ImageLoader.setBackground(context, R.drawable.color_back_2, viewHolder.logoImage);
            viewHolder.logoImage.setColorFilter(ContextCompat.getColor(context, R.color.blue_dark), android.graphics.PorterDuff.Mode.SRC_IN);
            viewHolder.headerText.setText("Turn OFF do not disturb");
        }

        // The menu listener gets this adapter, the rule id and the position as bound; that
        // position is fixed at bind time, unlike the card click, which asks the holder for its
        // current adapter position.
        viewHolder.optionsButton.setOnClickListener(new RuleMenuListener(this, id, position));
    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for the same position and creates a new holder for every other position;
        // onCreateViewHolder ignores the type when inflating.
        return position;
    }


    /**
     * Inner, non-static class so its click handler can reach the adapter's current cursor through
     * RulesAdapter.this.
     */
    public class RuleViewHolder extends RecyclerView.ViewHolder  {

        public TextView titleText, headerText;
        public TextView toggleButton;
        public RelativeLayout cardLayout;
        public ImageView optionsButton, logoImage;

        /**
         * Looks up the card views once per holder; the ids must exist in item_rules_adapter or the
         * fields stay null and binding fails.
         */
        public RuleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.rule_text_adapter);
            headerText = itemView.findViewById(R.id.rule_text_adapter_head);
            toggleButton = itemView.findViewById(R.id.switch_rule);
            cardLayout = itemView.findViewById(R.id.mainCard_rule);
            optionsButton = itemView.findViewById(R.id.options_rule);
            logoImage = itemView.findViewById(R.id.rule_logo);

            // Set once per holder rather than on each bind, so it holds no row data; it finds the
            // row from the holder's adapter position at click time, and a position with no row
            // makes moveToPosition fail and the click does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Open the rule editor with the clicked rule's data
                    if(!RulesAdapter.this.cursor.moveToPosition(getAdapterPosition()))
                        return;
                    // All extras are strings, including ID, which is read with getString; the
                    // editor receives the keys packName, whatText, doAction, id and appName.
                    Intent intent = new Intent(v.getContext(), CreateRuleActivity.class);
                    intent.putExtra("packName", cursor.getString(cursor.getColumnIndex("PACKAGE_NAME")));
                    intent.putExtra("whatText", cursor.getString(cursor.getColumnIndex("WHAT_TEXT")));
                    intent.putExtra("doAction", cursor.getString(cursor.getColumnIndex("DO_ACTION")));
                    intent.putExtra("id", cursor.getString(cursor.getColumnIndex("ID")));
                    intent.putExtra("appName", cursor.getString(cursor.getColumnIndex("APP_NAME")));

                    // Starts the editor from the clicked view's context rather than the adapter's
                    // stored context.
                    v.getContext().startActivity(intent);
                }
            });

        }
    }

}
