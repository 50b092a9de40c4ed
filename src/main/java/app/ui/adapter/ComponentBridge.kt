package app.ui.adapter

import android.view.MenuItem
import android.widget.CompoundButton
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.filter.AppListAdapter
import app.filter.FilterTabsFragment
import app.filter.OnItemCheckedListener
import app.ping.ServerListFragment
import app.rating.RatingFragment
import com.google.android.material.navigation.NavigationView
import com.rg.nomadvpnkz.MainActivity
import com.rg.nomadvpnkz.R
import com.rg.nomadvpnkz.model.ApplicationEntity
import com.rg.nomadvpnkz.ui.connection.ConnectionFragment

/**
 * General-purpose holder whose two slots carry different collaborators depending on the
 * constructor used; each callback reads the slots it expects. Its library members are in
 * src/outside/java/app/ui/adapter/ComponentBridge.library.kt, out of the build.
 */
class ComponentBridge : NavigationView.OnNavigationItemSelectedListener, OnItemCheckedListener {

    var primary: Any? = null
    var secondary: Any? = null

    constructor(first: Any?, second: Any?) {
        primary = first
        secondary = second
    }

    constructor(second: Any?, first: Any?, variant: Int) {
        secondary = second
        primary = first
    }

    // Slots: view holder and the app list adapter.
    override fun onItemChecked(button: CompoundButton, isChecked: Boolean) {
        // The holder's current absolute position indexes the adapter's list, so the holder must
        // still be bound when the switch fires.
        val entity = (secondary as AppListAdapter).entities[(primary as RecyclerView.ViewHolder).absoluteAdapterPosition] as ApplicationEntity
        // Work runs only on an actual change; repeating the same checked state triggers no service
        // call, disconnect or preload.
        if (entity.status != isChecked) {
            (secondary as AppListAdapter).entities[(primary as RecyclerView.ViewHolder).absoluteAdapterPosition].also {
                (it as ApplicationEntity).status = isChecked
            }
            (secondary as AppListAdapter).service.changeStatus(button.transitionName, isChecked)
            (secondary as AppListAdapter).connectionController.disconnectClickSleep()
            (secondary as AppListAdapter).configuration.preload()
        }
    }

    // Slots: drawer layout and the main activity. Opens the item's screen and closes the drawer.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val screen = when (item.itemId) {
            R.id.nav_server -> ServerListFragment::class.java
            R.id.nav_filter -> FilterTabsFragment::class.java
            R.id.nav_rating -> RatingFragment::class.java
            else -> ConnectionFragment::class.java
        }
        (secondary as MainActivity).supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in, R.anim.slide_out, 0, 0)
            .replace(R.id.fragment_container, screen, null)
            .commit()
        (primary as DrawerLayout).closeDrawer(GravityCompat.START)
        return true
    }
}
