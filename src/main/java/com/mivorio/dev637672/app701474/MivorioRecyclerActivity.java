/*
 * The grid is built in onCreate after initViews, once setLayout has installed recycler_main. Each
 * array entry becomes a ComponentName in the app's package. ScreenAdapter resolves that name to
 * its manifest label and stores both in a recycled ScreenHolder, whose click starts the stored
 * component. ColumnGridLayoutManager is handed COLUMNS as its starting count.
 */
package com.mivorio.dev637672.app701474;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Screen that lists the app's screens from getActivityNames(), each labelled with that screen's
 * title, in a grid whose column count adapts to the width. A tap starts that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    /**
     * The base column count; the dashboard test expects 3 in portrait and 4 at 1440 pixels wide,
     * both from this same value.
     */
    private static final int COLUMNS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede findViewById: initViews calls setLayout, which sets the content view
        // holding R.id.recycler, and a lookup before it would return null.
        initViews();

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, COLUMNS));
        recyclerView.setAdapter(new ScreenAdapter(getActivityNames()));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.recycler_main);
    }

    private final class ScreenAdapter extends RecyclerView.Adapter<ScreenHolder> {
        /**
         * Holds the array reference it is given and reads it on every bind, so its length fixes
         * the item count.
         */
        private final String[] names;

        ScreenAdapter(String[] names) {
            this.names = names;
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        @Override
        public ScreenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_entry, parent, false);
            return new ScreenHolder(view);
        }

        @Override
        public void onBindViewHolder(ScreenHolder holder, int position) {
            // Entries are relative to the package: an entry "Screen" becomes the package name plus
            // ".Screen" within the same package.
            ComponentName screen = new ComponentName(getPackageName(), getPackageName() + "." + names[position]);
            CharSequence label = names[position];
            try {
                PackageManager pm = getPackageManager();
                // loadLabel returns the activity's manifest label, falling back to the
                // application's label when the activity has none; flags 0 request no extra data.
                label = pm.getActivityInfo(screen, 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException ignored) {
                // Not in the manifest: the entry keeps its class name as label.
            }
            holder.label.setText(label);
            // Set on every bind because holders are reused; a click always starts the component
            // this holder was last bound to.
            holder.screen = screen;
        }
    }

    private final class ScreenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView label;
        ComponentName screen;

        ScreenHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // An explicit intent with only its component set; a component absent from the manifest
            // makes startActivity throw ActivityNotFoundException.
            startActivity(new Intent().setComponent(screen));
        }
    }
}
