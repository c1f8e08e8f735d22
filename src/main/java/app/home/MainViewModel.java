package app.home;

import androidx.lifecycle.ViewModel;

/**
 * The activity-wide ViewModel that HomeFragment2 obtains; it holds nothing yet.
 */
public class MainViewModel extends ViewModel {
}
