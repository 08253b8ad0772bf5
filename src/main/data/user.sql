-- User database ybjk_user (res/raw/ybjk_user), starts empty. user_version 1 = UserDaoMaster.SCHEMA_VERSION.
-- Every table has an autoincrement id: the code selects id and takes 0 as "not found".
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');
CREATE TABLE app_exam_ks ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "SQH" INTEGER DEFAULT 0, "DriveType" TEXT, "TikuID" TEXT,
  "ExamPoint" INTEGER DEFAULT 0, "ExamID" TEXT, "SortID" TEXT, "ExamDa" TEXT, "UserDa" TEXT, "BeginDT" INTEGER, "EndDT" INTEGER);
CREATE TABLE app_exam_lx ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "SQH" INTEGER DEFAULT 0, "DriveType" TEXT, "TikuID" TEXT,
  "SortID" INTEGER DEFAULT 0, "BaseID" TEXT, "BaseDa" TEXT, "UserDa" TEXT);
CREATE TABLE app_exam_ctj ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "SQH" INTEGER DEFAULT 0, "DriveType" TEXT, "TikuID" TEXT,
  "SortID" INTEGER DEFAULT 0, "BaseID" TEXT, "DT" INTEGER, "ErrCount" INTEGER DEFAULT 0, "RightCount" INTEGER DEFAULT 0, "Status" INTEGER DEFAULT 1);
CREATE TABLE app_kv ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "app_key" TEXT, "app_val" TEXT, "app_exp" INTEGER, "app_cdt" INTEGER, "app_udt" INTEGER);
CREATE TABLE app_exam_lxcount ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "SQH" INTEGER DEFAULT 0, "BaseID" TEXT,
  "RightCount" INTEGER DEFAULT 0, "ErrCount" INTEGER DEFAULT 0);
