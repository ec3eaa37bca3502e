/*
 * Stand-in for the support library's FragmentPagerAdapter under the shrunk name the app's pager
 * adapter uses (no package serves it). A thin subclass of the real
 * android.support.v4.app.FragmentPagerAdapter: a(int) is getItem, b() is getCount.
 */
package android.support.v4.app;

public abstract class s extends FragmentPagerAdapter {

	public s(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	/** getItem */
	public abstract Fragment a(int position);

	/** getCount */
	public abstract int b();

	@Override
	public Fragment getItem(int position) {
		return a(position);
	}

	@Override
	public int getCount() {
		return b();
	}
}
