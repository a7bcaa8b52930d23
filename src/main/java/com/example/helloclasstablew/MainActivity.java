/*
 * Shows a weekly class timetable in a RecyclerView, one day's list at a time. Each of the seven
 * day lists starts with four fixed timetable entries, followed by cards the user adds;
 * FileStreamClass stores those cards per day, and Psum keeps each day's card count. onCreate
 * builds the lists and adapters, loads the saved cards, works out the term week and weekday from
 * Calendar, and shows today's list. The drawer switches among days 1 to 5, the options menu
 * returns to today or adds a card, and a switch swaps the fixed entries between two timetables.
 * listc and file_nums together name the day on screen, and every place that sets one also sets the
 * other, because adding a card writes to listc and to file_nums' files.
 */
package com.example.helloclasstablew;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.example.helloclasstablew.OceanFileClassc.FileDirectoryClass;
import com.example.helloclasstablew.OceanFileClassc.FileStreamClass;
import com.example.helloclasstablew.self_Defined_TypeItem.MyAdapter;
import com.example.helloclasstablew.self_Defined_TypeItem.OceanTypeItem;

import io.github.tonnyl.light.Light;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Shows one day at a time; its adapter is swapped among the myAdapters entries when the day
     * changes.
     */
    public RecyclerView main_rv;
    /**
     * The list of the day on screen: new cards are appended here, and I_turn_Lists falls back to
     * it for numbers outside 1 to 7.
     */
    public List<OceanTypeItem> listc;


    /**
     * Shared helper that loads, saves and deletes cards and per-day card counts, always addressed
     * by a day number.
     */
    public FileStreamClass OceanFileStream = new FileStreamClass();
    /**
     * list1 to list7 belong to days 1 (Monday) to 7 (Sunday). Positions 0 to 3 hold the fixed
     * entries and user cards follow from position 4, with the card at position p stored under
     * number p+1.
     */
    public List<OceanTypeItem> list1 = new ArrayList<OceanTypeItem>();
    public List<OceanTypeItem> list2 = new ArrayList<OceanTypeItem>();
    public List<OceanTypeItem> list3 = new ArrayList<OceanTypeItem>();
    public List<OceanTypeItem> list4 = new ArrayList<OceanTypeItem>();
    public List<OceanTypeItem> list5 = new ArrayList<OceanTypeItem>();
    public List<OceanTypeItem> list6 = new ArrayList<OceanTypeItem>();
    public List<OceanTypeItem> list7 = new ArrayList<OceanTypeItem>();
    /**
     * Indexed by day number 1 to 7; slot 0 is never set.
     */
    MyAdapter[] myAdapters = new MyAdapter[8];
    
    /**
     * Psum is indexed by day number from 1 to 7, in step with myAdapters. Slot 0 stays zero.
     */
    private int[] Psum = new int[8];
    /**
     * Computed once in onCreate; dayofweek ends up between 1 and 7.
     */
    private int weekofTerm;
    private int dayofweek;
    private String weekParity;
    private ActionBar actionBar;
    private static final String TAG = "MainActivity";
    /**
     * The day whose list and files are on screen; adding a card saves under this day, and the
     * drawer shows it in the title.
     */
    private int file_nums;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // dm.widthPixels 为屏幕宽度， dm.heightPixels为屏幕高度
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;

        // CreateFile is called for hDay1 to hDay7 and Psums before the loading loop below checks
        // files under those names.
        FileDirectoryClass fdc = new FileDirectoryClass();
        for(int i=1;i<8;i++) {
            fdc.CreateFile(MainActivity.this, "hDay"+i);
        }
        fdc.CreateFile(MainActivity.this,"Psums");


        main_rv = findViewById(R.id.main_rv);

        // Every day gets exactly four entries here, so saved cards always start at position 4.
        list1.add(new OceanTypeItem(0,"算法分析与设计 双","","知行楼402"));
        list1.add(new OceanTypeItem(0,"操作系统原理","","学院楼A103"));
        list1.add(new OceanTypeItem(0,"#","","#"));
        list1.add(new OceanTypeItem(0,"面向对象程序设计","","知行楼402"));
        list2.add(new OceanTypeItem(0,"学术英语","","学院楼A607"));
        list2.add(new OceanTypeItem(0,"财经写作","","新B201"));
        list2.add(new OceanTypeItem(0,"毛概","","新B207"));
        list2.add(new OceanTypeItem(0,"中国风物特产与饮食","","新B301"));
        list3.add(new OceanTypeItem(0,"操作系统原理","","学院楼A103"));
        list3.add(new OceanTypeItem(0,"毛概","","新B307"));
        list3.add(new OceanTypeItem(0,"算法分析与设计","","知行楼408"));
        list3.add(new OceanTypeItem(0,"面向对象程序设计实践","","知行楼402"));
        list4.add(new OceanTypeItem(0,"#","","#"));
        list4.add(new OceanTypeItem(0,"毛概","","新B205"));
        list4.add(new OceanTypeItem(0,"#","","#"));
        list4.add(new OceanTypeItem(0,"#","","#"));
        list5.add(new OceanTypeItem(0,"#","","#"));
        list5.add(new OceanTypeItem(0,"#","","#"));
        list5.add(new OceanTypeItem(0,"面向对象程序设计 单\n面向对象程序设计实践 双","","知行楼408\n知行楼408"));
        list5.add(new OceanTypeItem(0,"体育4","","虚拟教室114"));
        list6.add(new OceanTypeItem(0,"今天是周六哟","","#"));
        list6.add(new OceanTypeItem(0,"#","","#"));
        list6.add(new OceanTypeItem(0,"#","","#"));
        list6.add(new OceanTypeItem(0,"#","","#"));
        list7.add(new OceanTypeItem(0,"今天是周日呢","","#"));
        list7.add(new OceanTypeItem(0,"#","","#"));
        list7.add(new OceanTypeItem(0,"#","","#"));
        list7.add(new OceanTypeItem(0,"#","","#"));

        //布局管理器：线性布局
        main_rv.setLayoutManager(new LinearLayoutManager(this));
        //设置增加或删除条目的动画
        main_rv.setItemAnimator(new DefaultItemAnimator());

        myAdapters[1] = new MyAdapter(list1);
        myAdapters[2] = new MyAdapter(list2);
        myAdapters[3] = new MyAdapter(list3);
        myAdapters[4] = new MyAdapter(list4);
        myAdapters[5] = new MyAdapter(list5);
        myAdapters[6] = new MyAdapter(list6);
        myAdapters[7] = new MyAdapter(list7);
        // Must run after all seven adapters exist, since it attaches listeners to them.
        setDeleteItemMethod();

        for(int j = 1;j<8;j++) {//一周七天
            // A day's cards are read only when its count file exists; otherwise Psum[j] stays 0
            // and the day keeps its four entries.
            if(fdc.isFileExist(MainActivity.this, "Psums//Psums_hDay"+j)) {//如果存在文件：
                Psum[j] = OceanFileStream.PsumLoad(j);
                // k runs from 1 to 4+Psum[j] inclusive, and file number k maps to list position
                // k-1. Example: Psum[3]=2 gives k = 1..6, so files 5 and 6 fill positions 4 and 5.
                for(int k=1;k<4+Psum[j]+1;k++) {
                    if(fdc.isFileExist(MainActivity.this, "hDay"+j+"/"+k+"chDay"+j)) {
                        // A placeholder with id k and "@" fields is appended first, and Itemload
                        // then fills position k-1 from the file. When the card files are numbered
                        // without gaps, the list holds k-1 entries at this point, so the
                        // placeholder lands at exactly that position.
                        I_turn_Lists(j).add(new OceanTypeItem(k, "@", "@", "@"));
                        OceanFileStream.Itemload(I_turn_Lists(j),k-1, j);
                    }
                }
            }
        }

        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH)+1;
        int date = ca.get(Calendar.DATE);
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        int min = ca.get(Calendar.MINUTE);
        int sec = ca.get(Calendar.SECOND);

        // The term week is the calendar week of the year minus 8; for example, calendar week 12
        // gives term week 4.
        weekofTerm= ca.get(Calendar.WEEK_OF_YEAR) - 8;
        // Calendar numbers Sunday 1 to Saturday 7, so subtracting one makes Monday 1 and Saturday
        // 6 but leaves Sunday as 0.
        dayofweek = ca.get(Calendar.DAY_OF_WEEK)-1;
        // Sunday becomes day 7 and the week number is lowered by one; a Sunday in calendar week 12
        // gives day 7 of term week 3.
        if (dayofweek==0) {
                dayofweek= 7; weekofTerm--;
        }
        weekParity = "单周";
        // Odd term weeks are labelled 单周 and even ones 双周.
        if( (weekofTerm % 2 )== 0) weekParity = "双周";

        String date_print = "系统时间为："+year+"年 "+month+"月 "+date+"日 "+hour+"时 "+min+"分 "+sec+"秒";
        Toast.makeText(getApplicationContext(), date_print, Toast.LENGTH_SHORT).show();

        Light.success(main_rv, "更新版本2.1.0：回到今天", Snackbar.LENGTH_SHORT).show();

        actionBar = getSupportActionBar();//获取ActionBar实例
        actionBar.setTitle("第"+weekofTerm+"周# "+weekParity+"# 第"+dayofweek+"天  <周"+dayofweek+">");
        // After the Sunday adjustment dayofweek is 1 to 7, so one case always matches.
        switch(dayofweek) {
            case 7:listc = list7;break;
            case 1: listc = list1; break;
            case 2: listc = list2; break;
            case 3: listc = list3; break;
            case 4: listc = list4; break;
            case 5: listc = list5; break;
            case 6: listc =list6; break;
            default:break;
        }

        //设置rv的适配器
        main_rv.setAdapter(myAdapters[dayofweek]);
        // Starts as today, so a card added before any day switch is saved under today's files.
        file_nums = dayofweek;

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Attaches tap-to-delete only to the adapters of days 1 to 5, so days 6 and 7 get no listener.
     * A tap deletes that position's stored copy, lowers and saves the count, and removes the item.
     * It then renumbers the stored copies of the later cards so that each card at position q is
     * again stored under number q+1.
     */
    private void setDeleteItemMethod() {
        for (int i = 1; i<6; i++)
        {
            final int index = i;
            myAdapters[i].setOnItemClickLitener(new MyAdapter.OnItemClickLitener(){
                //点击
                @Override
                public void onItemClick(View view, int position) {
                    OceanFileStream.ItemDel(position, index);//删除对应的文件

                    // The count never drops below 0. It is saved at once so the next start's load
                    // loop uses the new number.
                    if(Psum[index]>0) Psum[index]--;
                    OceanFileStream.PsumSave(index, Psum[index]);
                    // Removing the item shifts every later card down one position, while their
                    // stored copies still carry the old numbers.
                    I_turn_Lists(index).remove(position);
                    //-------- 上面删除了之后，数据集合自然减少1；对应文件不变，要逐个前移(4,+list.size)
                    for(int q = 4;q<Psum[index]+4; q++)
                    {
                        // Each remaining card from position 4 to the last is saved again under
                        // number q+1 and reloaded into position q. Example: cards at 4, 5 and 6
                        // with Psum 3, and position 5 is tapped; Psum becomes 2, the list keeps
                        // cards at 4 and 5, q=4 saves number 5 and q=5 saves number 6.
                        OceanFileStream.ItemSave(q+1,I_turn_Lists(index).get(q).getName(),I_turn_Lists(index).get(q).getItemtype(),I_turn_Lists(index).get(q).getPlace(),I_turn_Lists(index).get(q).getImageId(), index,I_turn_Lists(index).get(q).getisP());
                        OceanFileStream.Itemload(I_turn_Lists(index),q,index);
                    }
                    // Position Psum+4 is one past the last remaining card; its stored copy is left
                    // over from before the shift, so it is deleted.
                    OceanFileStream.ItemDel(Psum[index]+4, index);
                    // The adapter on screen is the one whose item was tapped, so refreshing it
                    // shows the removal.
                    main_rv.getAdapter().notifyDataSetChanged();

                }
            });
        }

    }
    /**
     * Maps a day number to its list, so loops and listeners can address days by number.
     */
    public List<OceanTypeItem>  I_turn_Lists(int selectElement) {
        switch (selectElement){
            case 1: return list1;
            case 2: return list2;
            case 3: return list3;
            case 4: return list4;
            case 5: return list5;
            case 6: return list6;
            case 7: return list7;
            // Any other value resolves to whatever list listc currently points at.
            default:return listc;
        }
    }




    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        ((Switch) findViewById(R.id.switch_item)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the second timetable and unchecked restores the one from onCreate.
                // This listener is attached anew each time an options item is selected and
                // replaces the previous one.
                if (isChecked) {
                   change_Table(false);
                } else {
                    change_Table(true);
                }
            }

        });
        if (item.getItemId() == R.id.switchc) {
            item.setIcon(R.drawable.todayicon);
            ((Switch) findViewById(R.id.switch_item)).setClickable(true);
            // listc, file_nums and the adapter are reset to today's only when another day is
            // showing. Today's title is rebuilt from the values computed in onCreate.
            if(file_nums!=dayofweek) {
                actionBar.setTitle("第" + weekofTerm + "周# " + weekParity + "# 第" + dayofweek + "天  <周" + dayofweek + ">");

                listc = I_turn_Lists(dayofweek); file_nums = dayofweek;
                main_rv.setAdapter(myAdapters[dayofweek]);
            }
        }
        if (item.getItemId() == R.id.action_ADD_item) {

                // The new card goes to position count and is stored under count+1, the same
                // numbering the load loop uses. Example: four entries and no cards give cid 5 at
                // position 4. cid is fixed when the dialog opens, while listc and file_nums are
                // read when ok is pressed.
                final int cid = main_rv.getAdapter().getItemCount()+1;

                final EditText newName = new EditText(this); //获取前台输入
                newName.setHint("标题");
                final EditText newData = new EditText(this);
                newData.setHint("内容");
                final EditText newPlace = new EditText(this);
                newPlace.setHint("地点");
                LinearLayout ncs = new LinearLayout(this);
                ncs.setOrientation(LinearLayout.VERTICAL);
                ncs.addView(newName);
                ncs.addView(newData);
                ncs.addView(newPlace);


                AlertDialog.Builder addSHow = new AlertDialog.Builder(this);
                addSHow .setTitle("🎟  添加新卡片");
                addSHow .setView(ncs);
                addSHow .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listc.add(new OceanTypeItem(cid, newName.getText().toString(), newData.getText().toString(), newPlace.getText().toString())); //添加新item；
                                // The card is saved with image id 0 and flag "t" under the day in
                                // file_nums.
                                OceanFileStream.ItemSave(cid, newName.getText().toString(), newData.getText().toString(), newPlace.getText().toString(), 0, file_nums,"t");
                                // The count rises only after the card's file is written, and it is
                                // saved so the next start's load loop reaches the new number.
                                Psum[file_nums]++;
                                OceanFileStream.PsumSave(file_nums,Psum[file_nums]);
                                main_rv.getAdapter().notifyDataSetChanged();

                    }
                });
                        addSHow.setNegativeButton("no", null);//无反应
                        addSHow.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch(id){
            // The drawer offers days 1 to 5 only; each case sets listc, file_nums and the adapter
            // together.
            case R.id.nav_x1: listc = list1; file_nums= 1; main_rv.setAdapter(myAdapters[1]); break;
            case R.id.nav_x2: listc = list2; file_nums= 2; main_rv.setAdapter(myAdapters[2]); break;
            case R.id.nav_x3: listc = list3; file_nums= 3; main_rv.setAdapter(myAdapters[3]); break;
            case R.id.nav_x4: listc = list4; file_nums= 4; main_rv.setAdapter(myAdapters[4]); break;
            case R.id.nav_x5: listc = list5; file_nums= 5; main_rv.setAdapter(myAdapters[5]); break;
            default:break;
        }
        // The title keeps today's week and day number and shows the chosen day in the angle
        // brackets. For ids that match no case, it is rebuilt unchanged.
        actionBar.setTitle("第"+weekofTerm+"周# "+weekParity+"# 第"+dayofweek+"天  <周"+file_nums+">");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void change_Table(boolean defaultTable) {
        // The lists are cleared in place, so the adapters built in onCreate keep pointing at the
        // same list objects. Lists 6 and 7 are not touched. The saved cards from position 4 on
        // are kept and put back after the new fixed entries, in step with their files and counts.
        List<List<OceanTypeItem>> savedCards = new ArrayList<List<OceanTypeItem>>();
        // Each copy is made with new ArrayList because subList is only a view of the list that is
        // cleared next. min(4, size) gives an empty copy when a list holds fewer than four
        // entries.
        for(int d=1;d<6;d++) savedCards.add(new ArrayList<OceanTypeItem>(I_turn_Lists(d).subList(Math.min(4, I_turn_Lists(d).size()), I_turn_Lists(d).size())));
        list1.clear();list2.clear();list3.clear();list4.clear();list5.clear();
        main_rv.getAdapter().notifyDataSetChanged();
        // true rebuilds the same four entries per day as onCreate, and false puts in a second set.
        // Both give four per day, so the restored cards again start at position 4.
        if(defaultTable){
            Toast.makeText(getApplicationContext(), "Kai", Toast.LENGTH_SHORT).show(); //打印提示消息
            list1.add(new OceanTypeItem(0,"算法分析与设计 双","","知行楼402"));
            list1.add(new OceanTypeItem(0,"操作系统原理","","学院楼A103"));
            list1.add(new OceanTypeItem(0,"#","","#"));
            list1.add(new OceanTypeItem(0,"面向对象程序设计","","知行楼402"));

            list2.add(new OceanTypeItem(0,"学术英语","","学院楼A607"));
            list2.add(new OceanTypeItem(0,"财经写作","","新B201"));
            list2.add(new OceanTypeItem(0,"毛概","","新B207"));
            list2.add(new OceanTypeItem(0,"中国风物特产与饮食","","新B301"));

            list3.add(new OceanTypeItem(0,"操作系统原理","","学院楼A103"));
            list3.add(new OceanTypeItem(0,"毛概","","新B307"));
            list3.add(new OceanTypeItem(0,"算法分析与设计","","知行楼408"));
            list3.add(new OceanTypeItem(0,"面向对象程序设计实践","","知行楼402"));

            list4.add(new OceanTypeItem(0,"#","","#"));
            list4.add(new OceanTypeItem(0,"毛概","","新B205"));
            list4.add(new OceanTypeItem(0,"#","","#"));
            list4.add(new OceanTypeItem(0,"#","","#"));

            list5.add(new OceanTypeItem(0,"#","","#"));
            list5.add(new OceanTypeItem(0,"#","","#"));
            list5.add(new OceanTypeItem(0,"面向对象程序设计 单\n面向对象程序设计实践 双","","知行楼408\n知行楼408"));
            list5.add(new OceanTypeItem(0,"体育4","","虚拟教室114"));
        }else{
            Toast.makeText(getApplicationContext(), "我的阿晨", Toast.LENGTH_SHORT).show(); //打印提示消息
            list1.add(new OceanTypeItem(0,"#","#","#"));
            list1.add(new OceanTypeItem(0,"程序设计基础二","#","知行楼402"));
            list1.add(new OceanTypeItem(0,"程序设计实践二","#","知行楼402"));
            list1.add(new OceanTypeItem(0,"#","#","#"));

            list2.add(new OceanTypeItem(0,"高等数学2","#","新B107"));
            list2.add(new OceanTypeItem(0,"通用英语2 双","#","新A501"));
            list2.add(new OceanTypeItem(0,"英语视听说（下）双","#","学院楼A613"));
            list2.add(new OceanTypeItem(0,"茶文化基础与茶艺 双","#","新B106"));

            list3.add(new OceanTypeItem(0,"#","#","#"));
            list3.add(new OceanTypeItem(0,"通用英语2","#","学院楼A207"));
            list3.add(new OceanTypeItem(0,"中国近现代史纲要 双\n高等数学 单","#","新B302\n新B107"));
            list3.add(new OceanTypeItem(0,"#","#","#"));

            list4.add(new OceanTypeItem(0,"程序设计与数据库系统应用","#","新C401"));
            list4.add(new OceanTypeItem(0,"高等数学2","#","新B102"));
            list4.add(new OceanTypeItem(0,"#","#","#"));
            list4.add(new OceanTypeItem(0,"网络营销学","#","新B307"));

            list5.add(new OceanTypeItem(0,"计算机导论","#","学院楼A102"));
            list5.add(new OceanTypeItem(0,"程序设计基础二 单","#","知行楼402"));
            list5.add(new OceanTypeItem(0,"体育2","#","虚拟教室114"));
            list5.add(new OceanTypeItem(0,"中国近现代史纲要","#","新B205"));
        }
        // The cards go back in their old order after the four new entries, so their positions
        // still match their stored numbers and Psum.
        for(int d=1;d<6;d++) I_turn_Lists(d).addAll(savedCards.get(d-1));
        main_rv.getAdapter().notifyDataSetChanged();

    }
}
