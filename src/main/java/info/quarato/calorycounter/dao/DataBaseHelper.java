/*
 * Copies a prebuilt SQLite file from the app's assets into the app's databases folder when no file
 * exists there yet, then reads food groups and families from it. The constructor works out the
 * folder path, copies the asset if needed and opens the file once through SQLiteOpenHelper. The
 * query methods go through openDataBase, which keeps one read-only handle in mDataBase; close
 * releases that handle and the helper's own. getElementGroup turns each row of the groups table
 * into a group element. getGroupElements folds a multi-table join into families, each with a
 * member ingredient and a list of elements, and the nested classes hold table and column names.
 */
package info.quarato.calorycounter.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.provider.BaseColumns;
import android.util.Log;

import info.quarato.calorycounter.elements.IElement;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.IWeight;
import info.quarato.calorycounter.factories.ElementsFabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {
    public static String DB_NAME = "counterbase.sqlite";//имя файла базы данных который лежит в папке assets
    public static final int DB_VERSION = 1;//версия БД должна совпадать с версией файла БД

    private String DB_PATH;//Путь к папке БД в памяти телефона, куда копируется файл из assets

    /**
     * updateDataBase acts only while this is true; it starts false and is set back to false after
     * a recopy.
     */
    private boolean mNeedUpdate = false;

    /**
     * Read-only handle opened by openDataBase and shared by the query methods; it is separate from
     * the handle that SQLiteOpenHelper manages.
     */
    private SQLiteDatabase mDataBase;
    private final Context mContext;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // From API 17 the path is the app data folder plus databases/, the folder Android uses for
        // app databases; older releases use a databases folder under getFilesDir.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {
            DB_PATH = context.getFilesDir().getPath() + "/databases/";
        }
        mContext = context;

        // Order matters: mContext must be set before copyDataBase reads it, and the copy must
        // finish before the helper opens the file, or the helper would create an empty file first
        // and the copy would then be skipped as already present.
        copyDataBase();
        // Opening through the helper checks the version stored in the file against DB_VERSION and
        // calls onCreate or onUpgrade when they differ; both are empty, so the copied schema and
        // data stay as they are.
        this.getReadableDatabase();
    }

    /**
     * The old file is deleted first because copyDataBase copies only when no file exists at the
     * path.
     */
    public void updateDataBase() throws IOException {
        if(mNeedUpdate){
            File dbFile = new File(DB_PATH + DB_NAME);
            if(dbFile.exists())
                dbFile.delete();

            copyDataBase();

            mNeedUpdate = false;
        }
    }

    /**
     * Only checks that the file exists, not its contents, so an empty file counts as present.
     */
    private boolean checkDataBase(){
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    private void copyDataBase(){
        if(!checkDataBase()) {
            // Opening and closing through the helper lets SQLiteOpenHelper create its database
            // file and folder before the copy writes over the file at DB_PATH.
            this.getReadableDatabase();
            // The helper's handle is closed before the file under it is rewritten.
            this.close();
            try {
                copyDBFile(mContext, DB_PATH);

            } catch(IOException mIOException) {
                // copyDBFile has removed the file, so the next start copies again; this one stops
                // rather than open an empty database.
                Log.e("DBCOPY", mIOException.getMessage());
                throw new IllegalStateException("database copy failed", mIOException);
            }
        }
    }

    /**
     * Copies the asset in 1 KB chunks; a 5000-byte asset takes four full reads and one 904-byte
     * read. Missing folders are created first, and a folder that cannot be created raises an
     * IOException. A failed copy closes both streams and deletes the file at the path.
     */
    public static void copyDBFile(Context context, String path) throws IOException {
        File dbfolder = new File(path);
        if (!dbfolder.exists() && !dbfolder.mkdirs()) {
            throw new IOException("create database dir error");
        }
        // Both streams are closed by try-with-resources even on failure, and FileOutputStream
        // truncates any file already at the path, so an existing empty database is fully replaced.
        try (InputStream mInput = context.getAssets().open(DB_NAME);
             OutputStream mOutput = new FileOutputStream(path + DB_NAME)) {
            byte[] mBuffer = new byte[1024];
            int mLength;
            // read returns -1 at the end of the asset, which ends the loop; only the mLength bytes
            // actually read are written, so a short last chunk adds no stale buffer bytes.
            while ((mLength = mInput.read(mBuffer))>0){
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
        } catch (IOException e) {
            new File(path + DB_NAME).delete();
            throw e;
        }
    }

    /**
     * Left empty because the tables and data come from the copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty, so raising DB_VERSION changes no schema; a newer asset is copied only when the
     * local file is absent or updateDataBase replaces it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens one read-only handle, kept open for the later calls until close.
     */
    public boolean openDataBase() {
        // Opened directly with SQLiteDatabase rather than through the helper, so no version check
        // runs on this handle; it is reopened only when missing or closed.
        if (mDataBase == null || !mDataBase.isOpen())
            mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        // Closes the query handle first, then lets SQLiteOpenHelper close its own; the next query
        // call opens a new handle through openDataBase.
        if(mDataBase != null)
            mDataBase.close();
        super.close();
    }


    /**
     * Reads every row of the groups table, with no filter or order, and builds one group element
     * per row from its id, name key, icon, two colours, mask and parent id; when openDataBase
     * reports false the list comes back empty.
     */
    public List<IGroupElement> getElementGroup(){

        List<IGroupElement> elementGroupList=new ArrayList<>();

        if(this.openDataBase()) {
            String[] projection = {
                    DataBaseHelper.GroupsEntry.COLUMN_NAME_ENTRY_ID,
                    DataBaseHelper.GroupsEntry.COLUMN_NAME_KEY,
                    DataBaseHelper.GroupsEntry.COLUMN_NAME_ICON,
                    DataBaseHelper.GroupsEntry.COLUMN_COLOR_PRIMARY,
                    DataBaseHelper.GroupsEntry.COLUMN_COLOR_EXTRA,
                    DataBaseHelper.GroupsEntry.COLUMN_PARENT_ID,
                    DataBaseHelper.GroupsEntry.COLUMN_MASK
            };

            Cursor groupCursor = mDataBase.query(
                    GroupsEntry.TABLE_NAME,
                    projection,
                    null, null, null, null, null
            );

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            groupCursor.moveToFirst();
            while (!groupCursor.isAfterLast()){

                // Each column is looked up by name with getColumnIndex, so the order of the
                // projection array does not matter.
                IElement element= ElementsFabric.getElement(
                        groupCursor.getInt(groupCursor.getColumnIndex(GroupsEntry.COLUMN_NAME_ENTRY_ID)),
                        groupCursor.getString(groupCursor.getColumnIndex(GroupsEntry.COLUMN_NAME_KEY))
                );

                IGroupElement group= ElementsFabric.getGroupElement(
                        element,
                        ElementsFabric.getIconElement(groupCursor.getString(groupCursor.getColumnIndex(GroupsEntry.COLUMN_NAME_ICON))),
                        groupCursor.getInt(groupCursor.getColumnIndex(GroupsEntry.COLUMN_COLOR_PRIMARY)),
                        groupCursor.getInt(groupCursor.getColumnIndex(GroupsEntry.COLUMN_COLOR_EXTRA)),
                        groupCursor.getInt(groupCursor.getColumnIndex(GroupsEntry.COLUMN_MASK)),
                        groupCursor.getInt(groupCursor.getColumnIndex(GroupsEntry.COLUMN_PARENT_ID))
                );

                elementGroupList.add(group);
                groupCursor.moveToNext();
            }
            // Only the cursor is closed; mDataBase stays open for later calls.
            groupCursor.close();
        }
        return elementGroupList;
    }

    /**
     * Logs the name of each table in the file under the tag DBTABLES and returns only whether the
     * handle could be opened, not the names.
     */
    public boolean getTablesList(){
        boolean res=this.openDataBase();

        if(res) {
            Cursor cursor = mDataBase.rawQuery("SELECT * FROM sqlite_master WHERE type=?", new String[]{"table"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String name=cursor.getString(cursor.getColumnIndex("name"));
                Log.i("DBTABLES",name);
                cursor.moveToNext();
            }
            cursor.close();

        }
        return res;

    }

    /**
     * Returns the families linked to the given group through group_elements, each with its member
     * ingredient and its family elements. The join gives one row per family element, and every
     * join is an inner join, so a family with no family_elements rows, or whose member has no
     * ingredient or weight-measure row, is left out.
     */
    public List<IFamily> getGroupElements(IElement groupElement){
        List<IFamily> listFamily=new ArrayList<>();
        this.openDataBase();
        String query="SELECT families.id as fid, families.name_key as fname, families.icon as ficon, families.member as fmember, " +
                    "ing.weight_measure_key as fweight, ing.name_key as fmember_name, fing.id as famel_id, fing.name_key as famel_name, fing.icon as famel_icon, " +
                    "wm.id as wmid, wm.name_key as wkey, wm.icon as wicon FROM group_elements AS ge " +
                    "INNER JOIN families ON families.id=ge.id_family " +
                    "INNER JOIN ingredients AS ing ON ing.id=families.member " +
                    "INNER JOIN family_elements AS fel ON fel.parent=families.id INNER JOIN ingredients AS fing ON fing.id=fel.elem_id " +
                    "INNER JOIN weight_measures AS wm ON wm.id = ing.weight_measure_key "+
                    "WHERE ge.id_group=?";

        Cursor cursor = mDataBase.rawQuery(query, new String[]{"" + groupElement.getId()});
        cursor.moveToFirst();

        IFamily family=null;

        // Starts at -1 so the first row always opens a new family; this relies on no family having
        // id -1.
        int currentId=-1;

        while (!cursor.isAfterLast()){
            // The weight measure comes from the member's ingredient row, and this one weight
            // object is shared by the member and by this row's family element.
            IWeight weight= ElementsFabric.getWeight(
                    ElementsFabric.getElement(
                            cursor.getInt(cursor.getColumnIndex("wmid")),
                            cursor.getString(cursor.getColumnIndex("wkey"))
                    ),
                    ElementsFabric.getIconElement(
                            cursor.getString(cursor.getColumnIndex("wicon"))
                    )
            );
            // Built from the member id and name with the family icon. It becomes the member of a
            // new family.
            IIngredient memberIngredient= ElementsFabric.getIngredient(
                    ElementsFabric.getElement(
                            cursor.getInt(cursor.getColumnIndex("fmember")),
                            cursor.getString(cursor.getColumnIndex("fmember_name"))
                    ),
                    ElementsFabric.getIconElement(
                            cursor.getString(cursor.getColumnIndex("ficon"))
                    ),
                    weight
            );

            IIngredient familyIngredient=ElementsFabric.getIngredient(
                    ElementsFabric.getElement(
                            cursor.getInt(cursor.getColumnIndex("famel_id")),
                            cursor.getString(cursor.getColumnIndex("famel_name"))
                    ),
                    ElementsFabric.getIconElement(
                            cursor.getString(cursor.getColumnIndex("famel_icon"))
                    ),
                    weight
            );
            // Grouping compares only with the previous row's family id, so rows of one family
            // merge into one entry only while they arrive next to each other; the query has no
            // ORDER BY.
            int id=cursor.getInt(cursor.getColumnIndex("fid"));

            // The first row of a family starts its list with the row's own element, familyIngredient,
            // and every later row adds one element.
            if(currentId != id){

                // The family's own element pairs the member id with the family's name key. Its
                // element list is copied into an ArrayList because Arrays.asList is fixed-size,
                // and the add for later rows would otherwise throw UnsupportedOperationException.
                family= ElementsFabric.getFamily(
                    ElementsFabric.getElement(
                            cursor.getInt(cursor.getColumnIndex("fmember")),
                            cursor.getString(cursor.getColumnIndex("fname"))
                    ),
                    ElementsFabric.getIconElement(
                            cursor.getString(cursor.getColumnIndex("ficon"))
                    ),
                    memberIngredient,
                    new ArrayList(Arrays.asList(familyIngredient))
                );
                listFamily.add(family);
                currentId=id;
            }
            else{
                family.getFamilyElements().add(familyIngredient);
            }

            cursor.moveToNext();
        }

        cursor.close();
        return listFamily;
    }

    /**
     * Column names of the groups table, used by the projection and cursor lookups in
     * getElementGroup.
     */
    public static abstract class GroupsEntry implements BaseColumns{
        public static final String TABLE_NAME="groups_name";
        public static final String COLUMN_NAME_ENTRY_ID="id";
        public static final String COLUMN_NAME_KEY="name_key";
        public static final String COLUMN_NAME_ICON="icon";
        public static final String COLUMN_COLOR_PRIMARY= "color_primary";
        public static final String COLUMN_COLOR_EXTRA="color_extra";
        public static final String COLUMN_PARENT_ID= "parent";
        public static final String COLUMN_MASK="mask";
    }

    /**
     * Names for the table that links groups to families; getGroupElements writes its table and
     * column names literally in its SQL instead of using these constants.
     */
    public static abstract class GroupElementsEntry implements BaseColumns{
        public static final String TABLE_NAME="group_elements";
        public static final String COLUMN_ID="id";
        public static final String COLUMN_ID_GROUP= "id_group";
        public static final String COLUMN_ID_FAMILY="id_family";
    }

    /**
     * Names for the families table, whose id, name_key, icon and member columns the join in
     * getGroupElements reads.
     */
    public static abstract class FamilyEntry implements BaseColumns{
        public static final String TABLE_NAME="families";
        public static final String COLUMN_NAME_ENTRY_ID="id";
        public static final String COLUMN_NAME_KEY="name_key";
        public static final String COLUMN_NAME_ICON="icon";
        public static final String COLUMN_NAME_MEMBER_ID= "member";
    }

    /**
     * Names for the table that links each family, through its parent column, to its element
     * ingredients.
     */
    public static abstract class FamilyElementsEntry implements BaseColumns{
        public static final String TABLE_NAME="family_elements";
        public static final String COLUMN_NAME_ID="id";
        public static final String COLUMN_NAME_PARENT="parent";
        public static final String COLUMN_NAME_ELEM= "parent";
    }


}
