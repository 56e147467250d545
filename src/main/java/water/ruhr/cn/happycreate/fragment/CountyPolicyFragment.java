/*
 * Policy list fragment that sets NEWS_TYPE to "4", then lets BasePolicyFragment build the view.
 */
package water.ruhr.cn.happycreate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import water.ruhr.cn.happycreate.fragment.base.BasePolicyFragment;

public class CountyPolicyFragment extends BasePolicyFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Assigned before calling super, so the base class sees this type while it creates the
        // view.
        NEWS_TYPE = "4";
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
