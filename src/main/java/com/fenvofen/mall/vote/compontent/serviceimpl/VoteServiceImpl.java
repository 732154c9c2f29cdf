/*
 * Supplies the vote module's fragment to other modules; each getVoteFragment call builds a new
 * MainFragment.
 */
package com.fenvofen.mall.vote.compontent.serviceimpl;

import android.support.v4.app.Fragment;

import com.fenvofen.mall.vote.newVote.MainFragment;
import com.fenvofen.service.VoteService;

public class VoteServiceImpl implements VoteService {


    @Override
    public Fragment getVoteFragment() {
        return new MainFragment();
    }
}
