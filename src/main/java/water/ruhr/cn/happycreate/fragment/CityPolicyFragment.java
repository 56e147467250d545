/*
 * Policy list fragment that sets NEWS_TYPE to "5", then lets BasePolicyFragment build the view.
 */
package water.ruhr.cn.happycreate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import water.ruhr.cn.happycreate.fragment.base.BasePolicyFragment;

public class CityPolicyFragment extends BasePolicyFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the super call, so the value is in place while the base class creates the
        // view.
        NEWS_TYPE = "5";
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
