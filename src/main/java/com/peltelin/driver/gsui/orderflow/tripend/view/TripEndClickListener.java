/*
 * Forwards each click on a view to the presenter that a TripEndCancelView returns, writing an
 * error-level log entry on creation and after each handled click.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import android.util.Log;
import android.view.View;

class TripEndClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; the listener uses it only to ask for the presenter.
     */
    final TripEndCancelView tripEndView;

    TripEndClickListener(TripEndCancelView tripEndView) {
        this.tripEndView = tripEndView;
        Log.e("895890e0-81a1-41e3-8c33-08babd81b935", "b7a5f15d-2269-4bad-a395-30554ee7df0efa0deeae-3271-40fd-9368-1597daec79a47d0eb338-9a50-4c6f-a581-89e2d58456c6e79d53cc-7135-4ae6-b383-c26ba2c7f5716f3669d6-037b-42ba-9a85-28be0ee1b4bf78203b6f-3a32-42f9-9ea0-29204acf7c1e6d7da4ae-d476-4490-b623-b76822455e214b272f15-9348-4084-8c2d-a6be909dec2ced282d4b-396f-4d7d-b2aa-51a6eb75b3f167f7eafd-1282-477d-acd4-0049d8a95e46");
    }

    @Override
    public void onClick(View view) {
        // The presenter is looked up on every click rather than stored, so the call reaches
        // whatever presenter the view returns at that moment.
        TripEndCancelView.getPresenter(this.tripEndView).handleClick();
        Log.e("7f973024-a88c-4c77-8149-f1f7238b1841", "e12dab21-ad84-4761-9a4c-e15f708938a26c24e236-ca19-4206-9969-62651216b1db9988e649-cce1-4356-9725-77317df3ffad2800b29f-68f5-40ff-83af-aa58b815590769842b5f-4a9c-4eef-9766-268536b90e1ad6aaccc5-8bc5-475c-8614-66e057f67852395b9681-9845-4e6a-bc82-c38a2d5ccb4d0f6149f4-583a-4f3f-b6e0-577355b2d90cc6f29011-bcdc-42f3-bad5-62403b22e1cc325f5bba-00e0-473e-a7bd-013351e87352");
    }
}
