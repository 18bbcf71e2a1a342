/*
 * Inflates fragment_more and gives two of its views click listeners. Each listener starts an
 * activity through getActivity(): the donate entry opens DonationActivity and the messages entry
 * opens SMSListingActivity.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tab page 3: opens the donation and message screens.
 */
public class MoreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        // The listeners go on the freshly inflated view, not through getView(), because getView()
        // returns null until onCreateView has returned.
        view.findViewById(R.id.more_donate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DonationActivity.class));
            }
        });

        view.findViewById(R.id.more_messages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SMSListingActivity.class));
            }
        });
        return view;
    }
}
